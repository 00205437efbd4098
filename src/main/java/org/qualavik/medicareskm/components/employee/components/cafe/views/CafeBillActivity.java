/*
 * Shows an employee's cafe receivables under a pie-chart bill summary. Once the content view is
 * ready it reads the stored user, sets up swipe-to-refresh and the list, shows an empty list, and
 * then calls fetchReceivables. GetCafeReceivables hands its results to populate, which rebuilds
 * the adapter and its section decoration. Tapping a row goes through openInvoice, which loads that
 * receivable's invoice for the same user.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.Receivable;
import org.qualavik.medicareskm.components.employee.components.cafe.data.webresources.GetCafeReceivables;
import org.qualavik.medicareskm.components.employee.components.cafe.data.webresources.GetReceivablesInvoice;
import org.qualavik.medicareskm.data.models.User;

public class CafeBillActivity extends AppActivity {
	@BindView(R.id.app_toolbar)
	Toolbar       app_toolbar;
	@BindView(R.id.text_empty)
	TextView      text_empty;
	@BindView(R.id.app_list)
	RecyclerView  app_list;

	private User                           user;
	/**
	 * Kept so the next populate call can remove it before adding a new one; otherwise each refresh
	 * would stack another set of section headers.
	 */
	private AppListAdapter.SectionDecoration decoration;

	public static Intent newIntent(Context context) {
		return new Intent(context, CafeBillActivity.class);
	}

	private void openInvoice(org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder<Receivable> receivableItemViewHolder) {
		new GetReceivablesInvoice(appContext).loadInvoice(user, receivableItemViewHolder.item.getId());
	}

	/**
	 * Serves both as the GetCafeReceivables callback and as the first empty fill. A new adapter is
	 * built each time because items and bill are constructor arguments, and text_empty is shown
	 * only when items is empty.
	 */
	public void populate(final List<Receivable> items, final JSONObject bill) {
		app_list.removeItemDecoration(decoration);
		CafeBillAdapter adapter = new CafeBillAdapter(appContext, items, bill, this::openInvoice);
		app_list.setAdapter(adapter);
		decoration = adapter.createSectionDecoration();
		app_list.addItemDecoration(decoration);
		text_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onBeforeCreate() {
		this.titleRes = R.string.title_cafe;
		this.layoutRes = R.layout.activity_cafe_bill;
	}

	@Override
	public void onContentViewReady(Bundle savedInstanceState) {
		super.onContentViewReady(savedInstanceState);
		new AppBar(this);
		setActionBarTitleRes(R.string.title_cafe_bill);
		// Must be read before fetchReceivables, which sends this user with the request.
		this.user = prefs.getUser();
		SwipeRefreshUtils.setupSwipeRefresh(this, this::fetchReceivables);
		app_list.setLayoutManager(new LinearLayoutManager(this));
		app_list.setHasFixedSize(true);
		// An empty list and an empty bill make the chart header show zeros and the empty text
		// appear until the fetch answers.
		populate(new ArrayList<>(), new JSONObject());
		fetchReceivables();
	}

	public void fetchReceivables() {
		new GetCafeReceivables(appContext, this::populate).loadReceivables(user);
	}
}
