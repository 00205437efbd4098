/*
 * Shows the stat-medicine patients for the signed-in user in a list and opens a patient's stat
 * medicines on tap. The list starts empty and is loaded again on each resume and each swipe
 * refresh. Every load result replaces the adapter and sets whether the empty text shows, both
 * through showPatients.
 */
package org.qualavik.medicareskm.components.physician.views;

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

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.medicines.views.MedicationStatActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetStatPatients;

/**
 * Lists the patients with pending stat medicines. A tap opens that patient's stat medicines.
 */
public class PatientsStatFragment extends AppFragment {

    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.text_empty) TextView text_empty;
    @BindView(R.id.app_list) RecyclerView app_list;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patients_stat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setupToolbar(app_toolbar);

        // A pull-to-refresh gesture runs the same loadPatients call that onResume makes.
        SwipeRefreshUtils.setupSwipeRefresh(activity, this::loadPatients);

        app_list.setLayoutManager(new LinearLayoutManager(hostContext));
        app_list.setHasFixedSize(true);

        // An empty list first gives the RecyclerView an adapter and shows the empty text until the
        // first load answers.
        showPatients(new ArrayList<>());
    }

    /**
     * Runs on every resume, so the counts are fresh after returning from a patient.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPatients();
    }

    private void loadPatients() {
        // The request is made for the stored user, and its result list arrives in showPatients.
        new GetStatPatients(hostContext, this::showPatients).loadStatPatients(prefs.getUser());
    }

    private void showPatients(List<Patient> patients) {
        // A fresh adapter for each result replaces all old rows in one step instead of patching
        // them.
        app_list.setAdapter(new PatientsStatAdapter(hostContext, patients, this::onPatientClick));
        text_empty.setVisibility(patients.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPatientClick(AppListAdapter.ItemViewHolder<Patient> vh) {
        // The tapped patient is written into the intent extras that MedicationStatActivity starts
        // with.
        startActivity(vh.item.putIntoIntent(new Intent(hostContext, MedicationStatActivity.class)));
    }
}
