/*
 * Screen that lists RequestHistory items grouped by year. Setup installs an empty list and wires
 * the add button. loadHistory then asks GetRequestHistory for the stored user's history and passes
 * it to showHistory, which replaces the adapter and its heading decoration. loadHistory is also
 * handed to SwipeRefreshUtils. The row click listener opens the clicked item's approval view.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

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
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveEntryActivity;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestHistory;
import org.qualavik.medicareskm.components.employee.components.travel.data.webresources.GetRequestHistory;
import org.qualavik.medicareskm.data.models.User;

public class TravelRequestActivity extends AppActivity {

  @BindView(R.id.text_empty) TextView text_empty;
  @BindView(R.id.app_list) RecyclerView app_list;
  @BindView(R.id.add_travel_request) FloatingActionButton add_travel_request;

  /**
   * Held across loads so showHistory can remove the previous decoration before adding the new one.
   */
  private AppListAdapter.SectionDecoration sectionDecoration;
  private User user;

  public static Intent createIntent(Context context) {
    return new Intent(context, TravelRequestActivity.class);
  }

  @Override
  public void onContentViewReady(Bundle savedInstanceState) {
    super.onContentViewReady(savedInstanceState);

    new AppBar(this);
    setActionBarTitleRes(R.string.title_requests);

    // Must be set before loadHistory, which sends it with the request.
    user = prefs.getUser();

    SwipeRefreshUtils.setupSwipeRefresh(this, this::loadHistory);

    app_list.setLayoutManager(new LinearLayoutManager(this));
    app_list.setHasFixedSize(true);

    // Gives the list an adapter and shows the empty label right away, before the first result.
    showHistory(new ArrayList<>());

    // The add button starts LeaveEntryActivity through onAddClicked.
    add_travel_request.setOnClickListener(this::onAddClicked);

    loadHistory();
  }

  @Override
  protected void onBeforeCreate() {
    layoutRes = R.layout.activity_travel_requests;
    titleRes = R.string.title_travel;
  }

  private void onAddClicked(View clicked) {
    startActivity(new Intent(appContext, LeaveEntryActivity.class));
  }

  public void loadHistory() {
    new GetRequestHistory(appContext, this::showHistory).load(user);
  }

  public void onHistoryClicked (org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder<RequestHistory> clicked) {
    // Opening is left to the clicked item, which is given the application context.
    clicked.item.openTravelHistoryApproval(appContext);
  }

  public void showHistory (List<RequestHistory> requestsHistory) {
    // The old headings are removed first so repeated loads do not stack decorations.
    app_list.removeItemDecoration(sectionDecoration);
    RequestHistoryAdapter adapter = new RequestHistoryAdapter(appContext, requestsHistory, this::onHistoryClicked);
    app_list.setAdapter(adapter);
    sectionDecoration = adapter.createSectionDecoration();
    app_list.addItemDecoration(sectionDecoration);
    // The empty label shows only when the returned list has no items.
    text_empty.setVisibility(requestsHistory.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
