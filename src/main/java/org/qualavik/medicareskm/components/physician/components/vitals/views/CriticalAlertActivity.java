/*
 * Shows the critical alerts for the patient carried in the launching Intent. onContentViewReady
 * reads the patient, wires swipe refresh and the list, shows an empty list, and then calls
 * loadAlerts. loadAlerts asks GetCriticalAlerts for the patient's alerts, with showAlerts as the
 * callback, and showAlerts replaces the adapter and toggles the empty text. The same loadAlerts
 * runs again on each swipe refresh.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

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
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Alert;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetCriticalAlerts;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class CriticalAlertActivity extends AppActivity
{
	/**
	 * Read from the Intent in onContentViewReady; when it is null, loadAlerts fetches nothing and
	 * the list stays empty.
	 */
	Patient patient;
	@BindView (R.id.app_list) RecyclerView app_list;
	@BindView (R.id.text_empty) TextView text_empty;

	@Override protected void onContentViewReady (Bundle savedInstanceState)
	{
		super.onContentViewReady (savedInstanceState);

		AppBar appbar = new AppBar (this, getString (R.string.title_bsl));
		patient = Patient.getFromIntent (getIntent ());
		appbar.setPatient (patient);

		SwipeRefreshUtils.setupSwipeRefresh(this, this::loadAlerts);

		app_list.setLayoutManager (new LinearLayoutManager (appContext));
		app_list.setHasFixedSize (false);

		// Installs an adapter and shows the empty text at once, before the fetch below has
		// returned anything.
		showAlerts (new ArrayList<> ());

		loadAlerts ();
	}

	@Override protected void onBeforeCreate ()
	{
		layoutRes = R.layout.activity_critical_alert;
		titleRes = R.string.title_critical_alert;
	}

	/**
	 * Used both for the first load and as the swipe-refresh callback. Only the patient's MR number
	 * is sent, with two empty strings for the other arguments.
	 */
	public void loadAlerts ()
	{
		if (patient != null)
			new GetCriticalAlerts (appContext, this::showAlerts).fetch (patient.getMrNumber (), "", "");
	}

	public void showAlerts (List<Alert> alerts)
	{
		// A new adapter is built on each call, so every result replaces the whole list instead of
		// merging into it.
		app_list.setAdapter (new CriticalAlertsAdapter (appContext, alerts));
		text_empty.setVisibility (alerts.isEmpty () ? View.VISIBLE : View.GONE);
	}
}
