/*
 * Screen listing the approval steps of one travel request. It reads a RequestHistory from the
 * launching intent and shows an empty list at once. It then fetches the history with
 * GetRequestApprovalHistory. Each result, including those from pull-to-refresh, replaces the list
 * adapter and toggles the empty-state text.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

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
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestApprovalHistory;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestHistory;
import org.qualavik.medicareskm.components.employee.components.travel.data.webresources.GetRequestApprovalHistory;

public class RequestApprovalHistoryActivity extends AppActivity
{
    @BindView(R.id.text_empty)
    TextView text_empty;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    /**
     * Set from the intent in onContentViewReady. loadHistory reads its request and revision
     * numbers, so it must be set before the first load or a refresh.
     */
    private RequestHistory requestHistory;


    @Override
    protected void onBeforeCreate()
    {
        // Assigned ahead of onContentViewReady, naming the layout this screen uses.
        super.layoutRes = R.layout.activity_travel_approval_history;
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this);
        this.setTitle(R.string.title_travel);
        this.setActionBarTitleRes(R.string.title_track);

        requestHistory = RequestHistory.getFromIntent(getIntent());

        // Pull-to-refresh calls loadHistory again, which starts a new request each time.
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadHistory);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // An empty list goes in first, so the adapter and the visible empty text are in place
        // before any response arrives.
        showHistory(new ArrayList<>());
        loadHistory();
    }

    public void loadHistory()
    {
        // A new task per call is needed, because each load appends its query parameters to that
        // task's URL.
        new GetRequestApprovalHistory(appContext, this::showHistory).load(requestHistory.getRequestNo(), requestHistory.getRevisionNo());
    }

    public void showHistory(List<RequestApprovalHistory> histories)
    {
        // Each result gets a fresh adapter instead of updating the old one.
        RequestApprovalHistoryAdapter adapter = new RequestApprovalHistoryAdapter(appContext, histories);
        app_list.setAdapter(adapter);

        // An empty result shows text_empty; any entries hide it.
        text_empty.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
