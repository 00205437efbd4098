/*
 * Shows a patient's surgery performance records as a list with year headers, loaded over the web
 * and reloaded by swipe-to-refresh. onBeforeCreate reads the patient from the launching intent and
 * chooses the layout and title. onCreate reads the logged-in user, wires swipe refresh, shows an
 * empty list and starts the first fetch. Each fetch result goes to showPerformances, which swaps
 * in a new adapter and section decoration. Tapping a row starts editing that record for the same
 * patient.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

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
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgeryPerformance;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class PerformanceActivity extends AppActivity {
	
	@BindView(R.id.text_empty) TextView text_empty;
	@BindView(R.id.app_list) RecyclerView app_list;
	private Patient patient;
	public User currentUser;
	/**
	 * Holds the decoration added by the last showPerformances call so the next call can remove it
	 * first; it is null until the first call.
	 */
	private AppListAdapter.SectionDecoration sectionDecoration;
	
	@Override
	protected void onBeforeCreate() {
		patient = Patient.getFromIntent(getIntent());
		layoutRes = R.layout.activity_performance;
		titleRes = R.string.title_surgery_performance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AppBar(this).setPatient(patient);
		
		// fetchPerformances reads currentUser, so it must be set before the first fetch and before
		// any swipe refresh can run.
		currentUser = prefs.getUser();
		
		// The pull gesture runs the same fetch, so a refresh ends in showPerformances just like
		// the first load.
		SwipeRefreshUtils.setupSwipeRefresh(this, this::fetchPerformances);
		app_list.setLayoutManager(new LinearLayoutManager(this));
		app_list.setHasFixedSize(true);
		
		// Installing an empty adapter first means the list has an adapter and the empty-state text
		// shows until the web result arrives.
		showPerformances(new ArrayList<>());
		fetchPerformances();
	}
	
	private void fetchPerformances() {
		// The query uses the patient's MR number, the current user's MR number and the stored
		// location id, and the result is passed to showPerformances.
		new GetSurgeryPerformance(appContext, this::showPerformances)
				.fetchSurgeryPerformance(patient.getMrNumber(), currentUser.getMrNumber(), prefs.getLocation().getId());
	}
	
	/**
	 * holder.item is cast to Performance; each row in this list is built by PerformanceAdapter,
	 * whose items are Performance objects.
	 */
	private void openPerformanceEdit(org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder holder) {
		((Performance) holder.item).startPerformanceEdit(appContext, patient);
	}
	
	public void showPerformances(List<Performance> performances) {
		// Without this removal each refresh would add another decoration on top of the earlier
		// ones, repeating the year headers.
		app_list.removeItemDecoration(sectionDecoration);
		PerformanceAdapter adapter = new PerformanceAdapter(this, performances, this::openPerformanceEdit);
		app_list.setAdapter(adapter);
		sectionDecoration = adapter.createSectionDecoration();
		app_list.addItemDecoration(sectionDecoration);
		// The empty-state text is shown only when the list is empty. For example, zero results
		// make it VISIBLE, and one or more make it GONE.
		text_empty.setVisibility(!performances.isEmpty()? View.GONE : View.VISIBLE);
	}
}
