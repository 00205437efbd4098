/*
 * Shows the signed-in user's pending consents in a list and opens a consent's detail when a row is
 * tapped. onContentViewReady sets up the app bar, pull-to-refresh and the list, shows an empty
 * list at once, and then starts a fetch. The same fetch runs again on each resume and each pull.
 * Every result goes through showConsents, which rebuilds the adapter rather than updating rows in
 * place.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Consent;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.GetConsentPending;
import org.qualavik.medicareskm.data.models.User;

public class ConsentActivity extends AppActivity {

    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty)
    TextView text_empty;

    /**
     * Read from prefs in onContentViewReady and sent with every fetch, so loadConsents needs that
     * step to have run first.
     */
    private User user;

    public static void start(Context context) {
        Intent intent = new Intent(context, ConsentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_consent;
        layoutRes = R.layout.activity_consent;
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        setActionBarTitleRes(R.string.title_pending_approval);
        user = prefs.getUser();
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadConsents);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);
        // An empty adapter before the first response makes text_empty visible while the request is
        // in flight.
        showConsents(new ArrayList<>());
        loadConsents();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so consents acted on in the
        // detail screen drop out of the list.
        loadConsents();
    }

    public void loadConsents() {
        new GetConsentPending(appContext, this::showConsents).fetchPending(user);
    }

    /**
     * Reached through the listener handed to ConsentAdapter; holder.item is the Consent bound to
     * the tapped row.
     */
    public void onItemClick(AppListAdapter.ItemViewHolder<Consent> holder) {
        holder.item.showConsentFormDetail(appContext);
    }

    /**
     * For example, zero pending consents shows text_empty, and one or more hides it.
     */
    public void showConsents(List<Consent> items) {
        app_list.setAdapter(new ConsentAdapter(appContext, items, this::onItemClick));
        text_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
