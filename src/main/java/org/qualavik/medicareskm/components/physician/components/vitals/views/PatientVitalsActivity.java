/*
 * Lists a patient's vitals and routes to related screens. onContentViewReady reads the patient
 * from the Intent, wires swipe refresh and the list, shows or hides the add button by user right,
 * and registers the list for context menus. onResume then calls loadVitals, which fetches through
 * GetVitals and hands the result to showVitals. A row tap, the add button and the critical-alert
 * context item open VitalReadingsActivity, AddVitalsActivity and CriticalAlertActivity, each with
 * the patient put into the Intent.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetVitals;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class PatientVitalsActivity extends AppActivity
{
	Patient patient;
	@BindView (R.id.app_list) RecyclerView app_list;
	@BindView (R.id.text_empty) TextView text_empty;
	@BindView (R.id.add_vitals) FloatingActionButton add_vitals;

	@Override protected void onContentViewReady (Bundle savedInstanceState)
	{
		super.onContentViewReady (savedInstanceState);

		AppBar appbar = new AppBar (this, getString (R.string.title_patient_vitals));
		patient = Patient.getFromIntent (getIntent ());
		appbar.setPatient (patient);

		SwipeRefreshUtils.setupSwipeRefresh(this, this::loadVitals);

		// Keeps the add button only when User.Right.isUnlimited returns true for this right code
		// with the stored preferences. Otherwise the button is hidden and gets no listener.
		if (User.Right.isUnlimited ("S94MHF00006", getPrefs ()))
			add_vitals.setOnClickListener (this::openAddVitals);
		else
			add_vitals.hide ();

		app_list.setLayoutManager (new LinearLayoutManager (appContext));
		app_list.setHasFixedSize (false);

		// Needed for onContextItemSelected. Rows offer a menu only where PatientVitalsAdapter
		// attaches a context-menu listener, which it does for rows whose vital id is BSL.
		registerForContextMenu (app_list);

		showVitals (new ArrayList<> ());
	}

	@Override protected void onBeforeCreate ()
	{
		layoutRes = R.layout.activity_patient_vitals;
		titleRes = R.string.title_patient_monitoring;
	}

	@Override public boolean onContextItemSelected (MenuItem item)
	{
		// Opens the alerts for the activity's patient, not for the particular row that was
		// pressed.
		if (item.getItemId () == R.id.poct_alert)
		{
			appContext.startActivity (patient.putIntoIntent (new Intent (appContext, CriticalAlertActivity.class)));
			return true;
		}

		return super.onContextItemSelected (item);
	}

	private void openReadings (AppListAdapter.ItemViewHolder holder)
	{
		// The Vital is put into the Intent first and the patient second, so VitalReadingsActivity
		// receives both.
		appContext.startActivity (patient.putIntoIntent (((Vital) holder.item).putIntoIntent (new Intent (appContext, VitalReadingsActivity.class))));
	}

	private void openAddVitals (View view)
	{
		appContext.startActivity (patient.putIntoIntent (new Intent (appContext, AddVitalsActivity.class)));
	}

	/**
	 * Fetching here rather than in onContentViewReady reloads the list every time the activity
	 * returns to the foreground, for example after AddVitalsActivity closes.
	 */
	@Override public void onResume ()
	{
		super.onResume ();
		loadVitals ();
	}

	public void loadVitals ()
	{
		if (patient != null)
			new GetVitals (appContext, this::showVitals).fetch (patient.getMrNumber ());
	}

	public void showVitals (List<Vital> vitals)
	{
		// A fresh adapter replaces the old one on each result. It carries openReadings as the row
		// listener.
		app_list.setAdapter (new PatientVitalsAdapter (appContext, vitals, this::openReadings));

		text_empty.setVisibility (vitals.isEmpty () ? View.VISIBLE : View.GONE);
	}

	public static class Content
	{
	}
}
