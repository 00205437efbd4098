/*
 * Screen that lists a patient's stat medicines. It reads the patient from the launching intent and
 * the user from preferences, shows an empty list at once, then requests the stat list and redraws
 * it when results arrive. Pull-to-refresh and the adapter callback both call loadStats again, and
 * every result replaces the adapter. Whenever a non-empty list is shown, the patient's pending
 * count for nurses is reset by the patient's MrNumber.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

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
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesStat;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsProvider;
import org.qualavik.medicareskm.data.models.User;

/**
 * The type Medication stat activity.
 */
public class MedicationStatActivity extends AppActivity {

    /**
     * The Text empty.
     */
    @BindView(R.id.text_empty) TextView text_empty;
    /**
     * The App list.
     */
    @BindView(R.id.app_list) RecyclerView app_list;

    /**
     * Set in onContentViewReady before the first load; loadStats and the pending-count reset both
     * read it.
     */
    private Patient patient;
    private User user;

    /**
     * Adapts the two-value stat callback to showMedicines; only the list is shown.
     */
    private void onStatsLoaded(Integer count, List<Medicine> items) {
        showMedicines(items);
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        final AppBar appbar = new AppBar(this);

        patient = Patient.getFromIntent(getIntent());
        user = prefs.getUser();

        appbar.setPatient(patient);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadStats);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Starting with an empty list makes the empty message show while loading, and an empty
        // list does not reset the pending count.
        showMedicines(new ArrayList<>());
        loadStats();
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_medication_stat;
        titleRes = R.string.text_action_stat_med;
    }

    /**
     * Load stats.
     */
    public void loadStats() {
        new GetMedicinesStat(appContext, this::onStatsLoaded)
                .load(user, patient);
    }

    /**
     * Show medicines.
     *
     * @param medicines the medicines
     */
    public void showMedicines(List<Medicine> medicines) {
        // Builds a new adapter on each call and gives it loadStats as its callback.
        app_list.setAdapter(new MedicationAdapter(appContext, medicines, this::loadStats));
        text_empty.setVisibility(medicines.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {};
        app_list.getAdapter().registerAdapterDataObserver(observer);
        if (!medicines.isEmpty()) {
            StatPatientsProvider.resetPendingCountForNurse(appContext,
                    patient.getMrNumber());
        }
    }
}
