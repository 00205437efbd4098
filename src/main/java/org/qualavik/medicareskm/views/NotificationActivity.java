/*
 * Shows the user's notifications in a sectioned list. Cached notifications from prefs appear as
 * soon as the content view is ready. A fresh fetch runs on every resume and on swipe-to-refresh,
 * and both paths deliver into showNotifications. Each delivery builds a new adapter and section
 * decoration and toggles an empty-state label.
 */
package org.qualavik.medicareskm.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.data.models.Notification;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.GetNotifications;

public class NotificationActivity extends AppActivity {
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty)
    TextView text_empty;
    /**
     * Kept so the previous decoration can be removed before a new one is added.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;
    /**
     * Captured once when the content view is ready and reused by every fetch.
     */
    private User user;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationActivity.class));
    }

    private void onNotificationClick(org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder<Notification> holder) {
        // Selecting a notification is left to the item itself, using the application context.
        holder.item.select(appContext);
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);

        user = prefs.getUser();

        // Pulling to refresh triggers the same fetch as resuming.
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadNotifications);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        showNotifications(prefs.getNotifications());
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_notification;
        titleRes = R.string.title_notification;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNotifications();
    }

    public void loadNotifications() {
        new GetNotifications(appContext, this::showNotifications).load(user);
    }

    public void showNotifications(List<Notification> notifications) {
        // Removing the old decoration first keeps repeated refreshes from stacking section headers
        // on top of each other.
        app_list.removeItemDecoration(sectionDecoration);

        NotificationAdapter adapter = new NotificationAdapter(appContext, notifications, this::onNotificationClick);
        app_list.setAdapter(adapter);

        app_list.addItemDecoration(sectionDecoration = adapter.createSectionDecoration());

        // An empty list still gets its own adapter, which clears the rows, and the empty label is
        // shown instead.
        text_empty.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
