/*
 * Screen that lists TravelRequest items. Setup installs an empty list first. loadRequests then
 * asks GetRequestsQueue for the stored user's requests and passes the result to showRequests,
 * which swaps in a fresh RequestsApprovalAdapter and its year-heading decoration. loadRequests is
 * also handed to SwipeRefreshUtils and called again on every resume. The row click listener opens
 * the clicked request's detail.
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

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;
import org.qualavik.medicareskm.components.employee.components.travel.data.webresources.GetRequestsQueue;
import org.qualavik.medicareskm.data.models.User;

public class TravelApprovalActivity extends AppActivity {

  @BindView(R.id.text_empty) TextView text_empty;
  @BindView(R.id.app_list) RecyclerView app_list;

  /**
   * Kept so the next showRequests can remove the old headings before adding new ones; otherwise
   * headings would pile up with each load.
   */
  private AppListAdapter.SectionDecoration sectionDecoration;
  private User user;

  public static Intent createIntent(Context context) {
    return new Intent(context, TravelApprovalActivity.class);
  }

  @Override
  public void onContentViewReady(Bundle savedInstanceState) {
    super.onContentViewReady(savedInstanceState);

    new AppBar(this);
    setActionBarTitleRes(R.string.title_pending_approval);

    text_empty.setText("No travel request");

    // Read before any load, since loadRequests sends this user with the query.
    user = prefs.getUser();

    SwipeRefreshUtils.setupSwipeRefresh(this, this::loadRequests);

    app_list.setLayoutManager(new LinearLayoutManager(this));
    app_list.setHasFixedSize(true);

    // Installs an adapter and shows the empty label right away, before any result arrives.
    showRequests(new ArrayList<>());
    loadRequests();
  }

  @Override
  protected void onBeforeCreate() {
    layoutRes = R.layout.activity_travel_approval;
    titleRes = R.string.title_travel;
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadRequests();
  }

  public void loadRequests() {
    new GetRequestsQueue(appContext, this::showRequests).load(user);
  }

  public void onRequestClicked(org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder<TravelRequest> clicked) {
    clicked.item.openTravelRequestDetail(appContext);
  }

  public void showRequests (List<TravelRequest> requestsHistory) {
    app_list.removeItemDecoration(sectionDecoration);
    // A new adapter for each result replaces the list wholesale instead of updating rows.
    RequestsApprovalAdapter adapter = new RequestsApprovalAdapter(appContext, requestsHistory, this::onRequestClicked);
    app_list.setAdapter(adapter);
    // The decoration must come from the adapter just set, since it reads that adapter's years.
    sectionDecoration = adapter.createSectionDecoration();
    app_list.addItemDecoration(sectionDecoration);
    text_empty.setVisibility(requestsHistory.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
