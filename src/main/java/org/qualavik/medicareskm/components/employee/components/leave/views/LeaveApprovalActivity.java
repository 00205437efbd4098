/*
 * Lists the leave applications waiting for the stored user's approval, loaded through
 * GetLeaveApplicationQ with swipe-to-refresh. Each result replaces the list adapter. The adapter
 * receives this activity so that its approve and reject actions can call loadApplications and
 * refresh the queue.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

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
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.GetLeaveApplicationQ;
import org.qualavik.medicareskm.data.models.User;

public class LeaveApprovalActivity extends AppActivity {

    @BindView(R.id.text_empty) TextView text_empty;
    @BindView(R.id.app_list) RecyclerView app_list;

    /**
     * Read from prefs before the first load; it is passed both to the queue fetch and to every
     * adapter, which uses it for approval requests.
     */
    private User user;

    public static Intent createIntent (Context context) {
        return new Intent(context, LeaveApprovalActivity.class);
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_approval;
        titleRes = R.string.title_leave;
    }

    @Override
    public void onContentViewReady (Bundle savedInstState) {
        super.onContentViewReady(savedInstState);

        new AppBar(this);
        setActionBarTitleRes(R.string.title_pending_approval);
        text_empty.setText(R.string.text_no_leave_applications);

        user = prefs.getUser();

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadApplications);
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // An empty adapter is set first so that the list and the empty text are ready before the
        // queue arrives.
        showApplications(new ArrayList<>());
        loadApplications();
    }

    public void loadApplications () {
        new GetLeaveApplicationQ(appContext, this::showApplications).fetchApplicationQueue(user);
    }

    public void showApplications (List<Leave> leaves) {
        // A new adapter is built for each result instead of updating the old one.
        app_list.setAdapter(new LeaveApprovalAdapter(appContext, leaves, user, this));
        text_empty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
