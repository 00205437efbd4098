/*
 * Edits one surgery performer and hands it back to the caller. The performer is a surgeon or an
 * anesthetist, decided by the type of the Physician in the intent. Two web requests run side by
 * side: one supplies the physician list behind the search suggestions, the other supplies share
 * percentages for the spinner. onDataLoaded counts their completions and drops the shared
 * callbacks once both have reported. Saving checks the form, copies the picked physician and the
 * inputs onto the edited Physician, and returns it with RESULT_OK.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Physician;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Share;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgeon;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetPhysicians;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSharePercentage;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class PerformerEditActivity extends AppActivity {

	@BindView(R.id.spinner_share)
	Spinner spinner_share;

	@BindView(R.id.input_waveoff)
	EditText input_wave_off;

	@BindView(R.id.input_remarks)
	EditText input_remarks;

	@BindView(R.id.text_physician_name)
	TextView text_physician_name;

	@BindView(R.id.check_primary)
	CheckBox check_primary;

	@BindView(R.id.btn_save_physician)
	FloatingActionButton btn_save_physician;

	public User currentUser;
	private AlertDialog loadingDialog;

	/**
	 * physician is the object the form writes into; originalPhysician comes from a second read of
	 * the same intent and is the baseline passed to setChanged on save.
	 */
	private Physician physician, originalPhysician;

	/**
	 * Set only when the user chooses a suggestion; while null, saving keeps the id and description
	 * already on physician.
	 */
	private Physician pickedPhysician;
	private AutoCompleteTextView searchView;
	private SearchViewUtils.SuggestionsAdapter suggestionsAdapter;

	/**
	 * Counts the requests that have reported in the current loadData round, and is also used to
	 * index resources in order of completion.
	 */
	private int completedCount;
	private ArrayList<Runnable> pendingCallbacks;
	private WebResource[] resources;

	private boolean isSurgeon;
	private MenuItem searchMenuItem;

	@Override
	protected void onBeforeCreate() {
		layoutRes = R.layout.activity_performer_edit;
		physician = Physician.getFromIntent(getIntent());
		originalPhysician = Physician.getFromIntent(getIntent());

		// The title, the primary checkbox, the placeholder text and the save tooltip all key off
		// this flag.
		isSurgeon = physician instanceof Surgeon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new AppBar(this).setPatient(Patient.getFromIntent(getIntent()));
		setTitle(isSurgeon ? R.string.title_surgery_surgeon : R.string.title_surgery_anesthetist);

		currentUser = prefs.getUser();
		loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);

		check_primary.setVisibility(isSurgeon ? View.VISIBLE : View.GONE);

		text_physician_name.setText(isSurgeon ? "Select Surgeon" : "Select Anesthetist");

		// An empty physician means a new entry, so the placeholder set above stays and the inputs
		// stay blank.
		if (!physician.isEmpty()) {
			text_physician_name.setText(physician.getCapDescription());
			input_remarks.setText(physician.getRemarks());
			input_wave_off.setText(physician.getWaveOff());
			check_primary.setChecked(physician.isPrimary());
		}

		// Swipe-to-refresh reuses loadData, so every round starts again with a zero counter and a
		// fresh callbacks list.
		SwipeRefreshUtils.setupSwipeRefresh(this, this::loadData);

		text_physician_name.setOnClickListener(this::showPhysicianSearch);
		btn_save_physician.setOnClickListener(this::onSaveClicked);

		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);

		searchMenuItem = menu.findItem(R.id.action_search);
		searchView = SearchViewUtils.setupSearchViewDefault(this, searchMenuItem, physician -> onPhysicianPicked(physician));
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Depends on onCreateOptionsMenu having set searchView and searchMenuItem; suggestionsAdapter
	 * is assigned only after the physician list arrives.
	 */
	private void showPhysicianSearch(View view) {
		searchView.setAdapter(suggestionsAdapter);
		searchMenuItem.setTitleCondensed(getString(R.string.action_search_physician));
		searchMenuItem.expandActionView();
	}

	private void onSaveClicked(View view) {
		String waveOff = input_wave_off.getText().toString();

		// Checks run in order: a performer must be picked or already present, then wave-off must
		// be a whole number no greater than 100. Only the first failing check shows its tooltip.
		if (pickedPhysician == null && physician.isEmpty()) {
			ContextUtils.showTooltipWithGravity(btn_save_physician, "Kindly select " + (isSurgeon ? "surgeon" : "anesthetist"), Gravity.LEFT);
		} else if (waveOff.isEmpty() || exceedsWaveOffLimit(waveOff)) {
			ContextUtils.showTooltipWithGravity(btn_save_physician, "Wave off percentage should be between 0 and 100", Gravity.LEFT);
		} else {

			physician.setId(pickedPhysician != null ? pickedPhysician.getId() : physician.getId());

			String description = pickedPhysician != null ? pickedPhysician.getShortName() : physician.getDescription();
			physician.setDescription(description.toUpperCase());

			// The spinner holds Share items, and the selected share's id is what gets stored as
			// the percentage.
			Share share = (Share) spinner_share.getSelectedItem();
			physician.setSharePercentage(share.getId());
			physician.setWaveOffPercentage(waveOff);
			physician.setRemarks(input_remarks.getText().toString());
			physician.setPrimary(check_primary.isChecked());
			physician.setChanged(originalPhysician);

			// The result travels back on the intent that launched this screen, with the edited
			// physician written into it.
			setResult(Activity.RESULT_OK, physician.putIntoIntent((getIntent())));
			finish();
		}
	}

	/**
	 * Any text that Integer.parseInt rejects counts as over the limit: "150" and "12.5" give true,
	 * "40" gives false.
	 */
	private static boolean exceedsWaveOffLimit(String waveOff) {
		try {
			return Integer.parseInt(waveOff) > 100;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	private void onPhysicianPicked(AppObject physician) {
		pickedPhysician = (Physician) physician;
		text_physician_name.setText(pickedPhysician.getShortName());
	}

	//-------------------------------------------------------------------------------------------------
	//region LOAD-DATA

	private void loadData() {
		completedCount = 0;

		loadingDialog.show();
		ContextUtils.resetDialog(loadingDialog);
		pendingCallbacks = new ArrayList<>();

		// Both resources share one callback list and one loading dialog; bindRefreshButton lets
		// that dialog retry them.
		resources = new WebResource[] {
			new GetPhysicians(loadingDialog, (physicians, shares) -> onDataLoaded(physicians, shares))
				.fetchPhysicians(currentUser)
				.withCallbacks(pendingCallbacks),

			new GetSharePercentage(loadingDialog, (physicians, shares) -> onDataLoaded(physicians, shares))
				.fetchSharePercentage(currentUser)
				.withCallbacks(pendingCallbacks)
		};

		ContextUtils.bindRefreshButton(loadingDialog, resources);
	}

	/**
	 * Whichever list is non-null is applied, and physicians is checked first. For shares, a new
	 * performer preselects Share.LAST, while an existing one preselects a Share built from its
	 * stored share with an empty description.
	 */
	private void onDataLoaded(List<Physician> physicians, List<Share> shares) {
		if (physicians != null) {
			suggestionsAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, physicians);
		} else if (shares != null) {
			SpinnerUtils.setItemsSelectedValue(spinner_share, physician.isEmpty() ? Share.LAST : new Share(physician.getShare(), ""), shares);
		}

		// The index is read before the increment and the arguments after it. The first completion
		// calls resources[0] with (2, 1) and the second calls resources[1] with (2, 2), whichever
		// request actually finished.
		resources[completedCount++].onDownloadProgress(resources.length, completedCount);
		if (completedCount == resources.length) {
			// all requests finished - release the callbacks
			for (WebResource resource : resources)
				resource.withCallbacks(null);
			pendingCallbacks = null;
			resources = null;
		}
	}

	//endregion
	//-------------------------------------------------------------------------------------------------
}
