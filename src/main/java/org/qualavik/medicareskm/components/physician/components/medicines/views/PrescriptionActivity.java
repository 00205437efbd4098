/*
 * Screen that lists a patient's prescriptions in one of two modes, current or history, with the
 * mode stored as a Boolean tag on the floating switch button. Loading sets the title to the mode
 * name and requests prescriptions with that name's first letter, and the response replaces the
 * list adapter. Tapping the switch flips the tag, reloads, and plays a spin animation that ends by
 * swapping the icon. The switch is shown only to doctors and nurses.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinePrescription;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

/**
 * The type Prescription activity.
 */
public class PrescriptionActivity extends AppActivity {

    /**
     * The Text empty.
     */
    @BindView(R.id.text_empty) TextView text_empty;
    /**
     * The Switch list mode.
     */
    @BindView(R.id.switch_list_mode) FloatingActionButton switch_list_mode;
    /**
     * The App list.
     */
    @BindView(R.id.app_list) RecyclerView app_list;

    private Patient patient;
    private User user;

    /**
     * In history mode the button shows the medicine icon, otherwise the history icon. This runs at
     * the end of the spin and then shows the button again.
     */
    private void updateSwitchIcon() {
        switch_list_mode.setImageResource(isHistoryMode() ? R.drawable.ic_medicine : R.drawable.ic_patient_history);
        switch_list_mode.show();
    }

    private void animateSwitch() {
        switch_list_mode.hide();
        switch_list_mode.animate()
                .rotation(360f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .withEndAction(this::updateSwitchIcon)
                .start();
    }

    /**
     * Create intent intent.
     *
     * @param context the context
     * @return the intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PrescriptionActivity.class);
    }

    /**
     * Is history mode boolean.
     *
     * @return the boolean
     */
    public boolean isHistoryMode() {
        // Unboxes the Boolean tag, so the tag must be set first; onContentViewReady sets it to
        // false before the first load, and a null tag would throw.
        return (boolean) switch_list_mode.getTag();
    }

    /**
     * Show prescriptions.
     *
     * @param prescriptions the prescriptions
     */
    public void showPrescriptions(List<Medicine> prescriptions) {
        app_list.setAdapter(new PrescriptionAdapter(appContext, prescriptions));

        text_empty.setVisibility(prescriptions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggle list mode.
     */
    public void toggleListMode() {
        // Only flips the tag; callers must reload and refresh the icon themselves.
        switch_list_mode.setTag(!isHistoryMode());
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        final AppBar appbar = new AppBar(this);

        patient = Patient.getFromIntent(getIntent());
        user = prefs.getUser();

        appbar.setPatient(patient);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadPrescriptions);

        // Starts in current mode, and must come before loadPrescriptions, which reads this tag.
        switch_list_mode.setTag(false);
        switch_list_mode.setVisibility(user.isDoctor() || user.isNurse() ? View.VISIBLE : View.GONE);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        showPrescriptions(new ArrayList<>());
        loadPrescriptions();
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_prescription;
        titleRes = R.string.title_prescription;
    }

    /**
     * Switch history mode.
     *
     * @param view the view
     */
    @OnClick(R.id.switch_list_mode)
    public void switchHistoryMode(View view) {
        toggleListMode();
        // Resetting the rotation makes the animation to 360 degrees spin again on every tap; after
        // the first spin the button already sits at 360 and would not move.
        switch_list_mode.setRotation(0f);
        switch_list_mode.post(this::animateSwitch);
        loadPrescriptions();
    }

    /**
     * Load prescriptions.
     */
    public void loadPrescriptions() {
        // Example: history mode gives the title History and the request code H; otherwise the
        // title is Current and the code is C.
        String type = isHistoryMode() ? "History" : "Current";
        setActionBarTitle(type);

        new GetMedicinePrescription(appContext, this::showPrescriptions)
                .requestPrescription(user, patient, StringsKt.take(type, 1));
    }

}
