/*
 * Shows the stored user's leave application history in a sectioned list with swipe-to-refresh.
 * Tapping an item opens its track. Users who hold the needed right can open a new leave entry from
 * the floating button. Each load goes through GetLeaveHistory, whose callback showLeaves rebuilds
 * the adapter and the section decoration. When the entry screen returns RESULT_OK, the list is
 * loaded again.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.GetLeaveHistory;
import org.qualavik.medicareskm.data.models.User;

public class LeaveApplicationActivity extends AppActivity {

    @BindView(R.id.text_empty) TextView text_empty;
    @BindView(R.id.app_list) RecyclerView app_list;
    @BindView(R.id.add_leave) FloatingActionButton add_leave;

    /**
     * Read from prefs in onContentViewReady before the first loadLeaves, which sends it with every
     * history request.
     */
    private User user;
    private AppListAdapter.SectionDecoration sectionDecoration;

    public static Intent createIntent (Context context) {
        return new Intent(context, LeaveApplicationActivity.class);
    }

    private void onAddLeaveClicked (View view) {
        // Request code 0 is never checked in onActivityResult; any OK result triggers a reload.
        startActivityForResult(new Intent(appContext, LeaveEntryActivity.class), 0);
    }

    private void onLeaveClicked (org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder holder) {
        ((Leave)holder.item).openLeaveTrack(appContext);
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_leave;
        titleRes = R.string.title_leave;
    }

    @Override
    public void onContentViewReady (Bundle savedInstState) {
        super.onContentViewReady(savedInstState);

        new AppBar(this);
        setActionBarTitleRes(R.string.title_applications);
        text_empty.setText(R.string.text_no_leave_applications);

        user = prefs.getUser();

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadLeaves);
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Starts with an empty list so the adapter, the decoration and the empty text are in place
        // before the first load returns.
        showLeaves(new ArrayList<>());

        // Only users with this right marked unlimited get the add button; for everyone else the
        // button is hidden.
        if (User.Right.isUnlimited("S94MHF00047", prefs)) {
            add_leave.setOnClickListener(this::onAddLeaveClicked);
        } else {
            add_leave.hide();
        }

        loadLeaves();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed entries leave the list as it is.
        if (resultCode == Activity.RESULT_OK) loadLeaves();
    }

    public void loadLeaves () {
        new GetLeaveHistory(appContext, this::showLeaves).fetchHistory(user);
    }

    public void showLeaves (List<Leave> leaves) {
        // The previous decoration is removed first; without this, each reload would add another
        // decoration on top of the old ones.
        app_list.removeItemDecoration(sectionDecoration);
        LeaveHistoryAdapter adapter = new LeaveHistoryAdapter(appContext, leaves, this::onLeaveClicked);
        app_list.setAdapter(adapter);
        // The decoration is taken from the new adapter, because its sections come from that
        // adapter's list.
        sectionDecoration = adapter.getSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);
        // The empty text is shown only when the loaded list has no leaves.
        text_empty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
