/*
 * Shows the approval track of one leave request as a list of approvers, with an empty-state
 * message when there are none. On start it reads the current user from prefs and the leave from
 * the launching intent. It then sets up the list, shows an empty list and requests the track. The
 * same load runs on swipe-to-refresh, and each result replaces the adapter through showApprovers.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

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
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveApprover;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.GetLeaveTrack;
import org.qualavik.medicareskm.data.models.User;

public class LeaveTrackActivity extends AppActivity {

    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;

    private User user;
    private Leave leave;

    @Override
    protected void onBeforeCreate() {
        // Set in onBeforeCreate, ahead of onContentViewReady, so the base activity has the layout
        // to use when it builds the content view.
        layoutRes = R.layout.activity_leave_track;
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        setTitle(R.string.title_leave);
        setActionBarTitleRes(R.string.title_track);
        text_empty.setText(R.string.text_no_leave_track);
        user = prefs.getUser();
        leave = Leave.getFromIntent(getIntent());
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadTrack);
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);
        // Showing an empty list first gives the RecyclerView an adapter and shows the empty
        // message before the fetch returns.
        showApprovers(new ArrayList<>());
        loadTrack();
    }

    public void loadTrack() {
        // Needs user and leave, both set in onContentViewReady, so it must not run before that
        // method; results arrive in showApprovers.
        new GetLeaveTrack(appContext, this::showApprovers).fetchTrack(user.getMrNumber(), leave);
    }

    /**
     * Builds a new adapter for each result instead of updating the old one; the empty text is
     * visible only when the list is empty.
     */
    public void showApprovers(List<LeaveApprover> approvers) {
        LeaveTrackAdapter adapter = new LeaveTrackAdapter(appContext, approvers);
        app_list.setAdapter(adapter);
        text_empty.setVisibility(approvers.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
