/*
 * Base screen for one medication tab. It binds a RecyclerView and an empty-text view and has the
 * host activity build the adapter for this tab's list type. reloadList and setMedicines each
 * remove the old section decoration, let the activity set up the list, then add a decoration made
 * by the new MedicationAdapter, so headers follow the new items. Subclasses supply getListType and
 * loadData, and loadData is handed to the activity as the list's reload action.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;

public abstract class MedicationFragment extends AppFragment {

	@BindView(R.id.text_empty)
	TextView text_empty;
	@BindView(R.id.app_list)
	RecyclerView app_list;

	protected MedicationActivity medicationActivity;

	private AppListAdapter.SectionDecoration sectionDecoration;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_medication;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast requires the host activity to be a MedicationActivity; any other host throws
		// ClassCastException.
		this.medicationActivity = (MedicationActivity)activity;

		app_list.setLayoutManager(new LinearLayoutManager(hostContext));
		app_list.setHasFixedSize(true);

		// Needs medicationActivity and the layout manager set first.
		reloadList();
	}

	public abstract int getListType();

	public void reloadList() {
		// The old decoration is removed first, so decorations do not pile up across reloads.
		app_list.removeItemDecoration(sectionDecoration);
		medicationActivity.setupListForTab(app_list, text_empty, getListType(), this::loadData);
		// The cast requires setupListForTab to have installed a MedicationAdapter.
		sectionDecoration = ((MedicationAdapter)app_list.getAdapter()).createSectionDecoration();
		app_list.addItemDecoration(sectionDecoration);
	}

	/**
	 * Same decoration swap as reloadList, but with medicines already loaded for the given list
	 * type.
	 */
	public void setMedicines(int listType, List<Medicine> medicines) {
		app_list.removeItemDecoration(sectionDecoration);
		medicationActivity.setupList(app_list, text_empty, listType, medicines, this::loadData);
		sectionDecoration = ((MedicationAdapter)app_list.getAdapter()).createSectionDecoration();
		app_list.addItemDecoration(sectionDecoration);
	}

	public abstract void loadData();
}
