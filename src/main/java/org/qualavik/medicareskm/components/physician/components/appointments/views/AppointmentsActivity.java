/*
 * Shows a patient's appointments in a list grouped by year, and lets the user switch between past
 * and future appointments with a floating button. onContentViewReady reads the patient from the
 * launching intent and sets the button's tag to false, which means future mode. It then installs
 * an empty list and starts the first load. Both swipe-to-refresh and the button call
 * loadAppointments, which asks GetAppointments for the current mode and passes the result to
 * showAppointments. The mode exists only in the button's tag. Each showAppointments call replaces
 * the adapter and its matching section decoration together.
 */
package org.qualavik.medicareskm.components.physician.components.appointments.views;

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

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.appointments.data.models.Appointment;
import org.qualavik.medicareskm.components.physician.components.appointments.data.webresources.GetAppointments;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class AppointmentsActivity extends AppActivity
{
    @BindView (R.id.text_empty)
    TextView text_empty;

    @BindView (R.id.switch_list_mode)
    FloatingActionButton switch_list_mode;

    @BindView (R.id.app_list)
    RecyclerView app_list;

    /**
     * The decoration currently attached to app_list. It is kept so the next showAppointments can
     * detach it before attaching the one built from the new adapter, so headers from an older
     * adapter do not stay on the list.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;

    private Patient patient;

    /**
     * Hides the button, spins it one full turn over 300 ms, and only at the end swaps the icon and
     * shows the button again.
     */
    private void animateSwitchRotation()
    {
        switch_list_mode.hide();
        AppointmentsActivity activity = this;

        switch_list_mode.animate()
                        .rotation(360f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(300)
                        .withEndAction(() -> activity.updateSwitchIcon())
                        .start();
    }

    private void updateSwitchIcon()
    {
        // The icon is chosen from the mode after the toggle, so it reflects the new state rather
        // than the old one.
        switch_list_mode.setImageResource(isPastMode() ? R.drawable.ic_date_range : R.drawable.ic_patient_history);
        switch_list_mode.show();
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, AppointmentsActivity.class);
    }

    // The switch button's tag holds whether past appointments are shown.
    public boolean isPastMode()
    {
        // The cast unboxes the Boolean stored in the tag, so this must not run before
        // onContentViewReady sets the tag.
        return (boolean) switch_list_mode.getTag();
    }

    public void showAppointments(List<Appointment> appointments)
    {
        // Detach first. Otherwise each reload would add one more decoration on top of the previous
        // ones.
        app_list.removeItemDecoration(sectionDecoration);

        AppointmentsAdapter adapter = new AppointmentsAdapter(appContext, appointments);
        app_list.setAdapter(adapter);

        sectionDecoration = adapter.createSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);

        // An empty result, including the initial empty list, shows the placeholder text instead of
        // a blank list.
        text_empty.setVisibility(appointments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void toggleMode()
    {
        // Only flips the flag. The caller must reload the list and update the icon itself.
        switch_list_mode.setTag(!isPastMode());
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        AppBar appBar = new AppBar(this);
        patient = Patient.getFromIntent(getIntent());
        appBar.setPatient(patient);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadAppointments);

        // Must come before showAppointments and loadAppointments, because both paths end up
        // reading isPastMode.
        switch_list_mode.setTag(false);

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Attaches an adapter and decoration right away, so the list and the empty-state text are
        // in a valid state before the first fetch returns.
        showAppointments(new ArrayList<>());

        loadAppointments();
    }

    @Override
    protected void onBeforeCreate()
    {
        // Supplies the layout and title resource ids through the inherited fields, before
        // onContentViewReady runs.
        layoutRes = R.layout.activity_appointment;
        titleRes  = R.string.title_appointments;
    }

    @OnClick (R.id.switch_list_mode)
    public void switchMode(View view)
    {
        toggleMode();

        // Resets the rotation to 0. Without this, after the first click the button already sits at
        // 360, and animating to 360 again would not move.
        switch_list_mode.setRotation(0);

        AppointmentsActivity activity = this;
        // The animation is posted rather than started inline, so it runs on a later pass of the UI
        // thread after the rotation reset.
        switch_list_mode.post(() -> activity.animateSwitchRotation());

        // Reloads with the mode flipped by toggleMode above.
        loadAppointments();
    }

    public void loadAppointments()
    {
        setSubtitle(isPastMode() ? "Past" : "Future");

        // The result is delivered to showAppointments, which rebuilds the adapter. Mode and the
        // user-is-patient preference are read at call time.
        new GetAppointments(appContext, this::showAppointments)
                .fetchAppointments(patient,
                        isPastMode(),
                        prefs.isUserPatient());
    }
}
