/*
 * Builds the physician menu. When the view is created, it reads the stored user, binds the
 * location spinner to the stored location and hides each tile whose condition fails. One click
 * handler then sends each tile to its screen, list loader or Flutter route, using the user read at
 * view creation. Specialities, units and clinics are loaded first, then read from prefs and
 * offered in a single-choice dialog. An MR number search runs in a dialog that stays open until a
 * patient is found or the search is cancelled.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentActivity;
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentDigitalSignatureActivity;
import org.qualavik.medicareskm.components.physician.components.cpts.views.CptActivity;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.GetSpecialities;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.ScheduleActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNotesActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetClinics;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatient;
import org.qualavik.medicareskm.data.models.Location;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.GetUnits;

/**
 * Physician menu screen: patient lists and searches, surgery, consent, CPT, consult, diagnostics
 * and inpatient-bed tiles. A section stays visible only when the user holds its right.
 */
public class PhysicianMenuFragment extends AppFragment {

    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.select_by_barcode) View select_by_barcode;
    @BindView(R.id.select_own_admitted) View select_own_admitted;
    @BindView(R.id.select_nurse_wise) View select_nurse_wise;
    @BindView(R.id.select_speciality_wise) View select_speciality_wise;
    @BindView(R.id.surgery_label) TextView surgery_label;
    @BindView(R.id.view_surgery) CardView view_surgery;
    @BindView(R.id.spinner_locations) Spinner spinner_locations;
    @BindView(R.id.select_stat_medication) View select_stat_medication;
    /**
     * The surgery_notes view is held in the field pending_notes, while the click switch still
     * matches R.id.surgery_notes.
     */
    @BindView(R.id.surgery_notes) View pending_notes;
    @BindView(R.id.anesthesia_notes) View anesthesia_notes;
    @BindView(R.id.consent_label) View consent_label;
    @BindView(R.id.consent_pending_signature) View consents_pending_signature;
    @BindView(R.id.consent_pending_approval) View consent_pending_approval;
    @BindView(R.id.cpt_pending_approval) View cpt_pending_approval;
    @BindView(R.id.view_cpt) View view_cpt;
    @BindView(R.id.cpt_label) TextView cpt_label;
    @BindView(R.id.or_overrun) View view_or_overrun;
    @BindView(R.id.consult_pending) View consult_pending;
    @BindView(R.id.consult_label) View consult_label;
    @BindView(R.id.nuclear_medicine_worklist) View nuclear_medicine_worklist;
    @BindView(R.id.view_diagnostics) View view_diagnostics;
    @BindView(R.id.diagnostics_label) TextView diagnostics_label;
    @BindView(R.id.pending_nursing_discharge) View pending_nursing_discharge;
    @BindView(R.id.view_beds_status) View view_beds_status;
    @BindView(R.id.inpatient_beds_label) TextView inpatient_beds_label;

    /**
     * Read from prefs in onViewCreated; every click below uses this copy, so a change of user
     * takes effect only when the view is created again.
     */
    private User user;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_physician_menu;
    }

    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setupToolbar(app_toolbar);
        user = prefs.getUser();

        // The chosen location is stored, so the patient lists and loaders below use it.
        SpinnerUtils.setItemsSelectedValue(spinner_locations, prefs.getLocation(), prefs.getLocations());
        // Each selection replaces the stored location at once, with no confirm step.
        spinner_locations.setOnItemSelectedListener(new SpinnerUtils.OnItemSelectedListener() {
            @Override
            public void onSpinnerItemSelected(Spinner spinner, View view, int position, long id) {
                // The spinner's items come from prefs.getLocations, so the selected item is cast
                // back to Location.
                prefs.setLocation((Location) spinner.getSelectedItem());
            }
        });

        // Barcode selection is offered only on devices that report a camera.
        showIf(ContextUtils.hasCameraFeature(hostContext), select_by_barcode);
        // The nurse-wise and own-admitted lists exclude each other: a nurse sees the first, anyone
        // else the second.
        showIf(user.isNurse(), select_nurse_wise);
        showIf(!user.isNurse(), select_own_admitted);
        showIf(User.Right.isLimited("S94MHF00016", prefs), select_stat_medication);

        // The label and the card share one check, so the surgery heading never shows without its
        // card.
        showIf(User.Right.isLimited("S94MHF00005", prefs), surgery_label, view_surgery);
        showIf(User.Right.isLimited("S94MHF00025", prefs), pending_notes);
        showIf(User.Right.isLimited("S94MHF00087", prefs), anesthesia_notes);
        showIf(User.Right.isLimited("S94MHF00038", prefs), view_or_overrun);

        showIf(User.Right.isLimited("S94MHF00027", prefs), consents_pending_signature);
        showIf(User.Right.isLimited("S94MHF00019", prefs), consent_pending_approval);
        // The consent heading shows when either consent tile shows. For example, with only the
        // approval right, the heading and the approval tile show and the signature tile is gone.
        showIf(User.Right.isLimited("S94MHF00027", prefs) || User.Right.isLimited("S94MHF00019", prefs), consent_label);

        // The CPT label, view and pending-approval tile all follow the same single right.
        showIf(User.Right.isLimited("S94MHF00030", prefs), cpt_label, view_cpt, cpt_pending_approval);
        showIf(User.Right.isLimited("S94MHF00036", prefs), consult_label, consult_pending);
        showIf(User.Right.isLimited("S94MHF00042", prefs), diagnostics_label, view_diagnostics, nuclear_medicine_worklist);

        showIf(User.Right.isLimited("S94MHF00058", prefs), pending_nursing_discharge);
        showIf(User.Right.isLimited("S94MHF00059", prefs), view_beds_status);
        // Same rule as the consent heading: the inpatient-beds heading stays while at least one of
        // its two tiles is visible.
        showIf(User.Right.isLimited("S94MHF00058", prefs) || User.Right.isLimited("S94MHF00059", prefs), inpatient_beds_label);
    }

    /**
     * GONE rather than INVISIBLE, so hidden tiles take no space in the layout; called with no
     * views, it changes nothing.
     */
    private static void showIf(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One handler serves all listed ids and picks the action by view id. An id added to this list
     * also needs a case below, or its tap does nothing.
     */
    @OnClick({R.id.select_by_barcode, R.id.select_own_admitted, R.id.select_nurse_wise, R.id.select_speciality_wise,
            R.id.select_stat_medication, R.id.surgery_notes, R.id.anesthesia_notes, R.id.consent_pending_signature,
            R.id.consent_pending_approval, R.id.cpt_pending_approval, R.id.or_overrun, R.id.consult_pending,
            R.id.nuclear_medicine_worklist, R.id.pending_nursing_discharge, R.id.view_beds_status, R.id.select_by_mrno,
            R.id.select_all_admitted, R.id.select_unit_wise, R.id.select_clinic_wise, R.id.patient_history_day,
            R.id.patient_history_week, R.id.patient_search_phone, R.id.patient_search_advanced, R.id.final_schedule,
            R.id.tentative_schedule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_by_barcode:
                BarcodeActivity.launch(activity, true);
                break;
            case R.id.select_by_mrno:
                showMrNumberDialog();
                break;
            case R.id.select_own_admitted:
                // The signed-in user's own admitted patients are selected by that user's MR
                // number.
                PatientsActivity.openOwnAdmittedPatients(hostContext, user.getMrNumber());
                break;
            case R.id.select_nurse_wise:
                PatientsActivity.openNurseWisePatients(hostContext, user);
                break;
            case R.id.select_all_admitted:
                PatientsActivity.openAdmittedPatients(hostContext);
                break;
            // The lists to pick from are loaded for the selected location first.
            case R.id.select_speciality_wise:
                // Specialities load behind a custom-layout dialog. When loading is done, the list
                // is read from prefs, and the picked speciality opens its patients with the user's
                // order location id.
                new GetSpecialities(ContextUtils.createCustomLayoutDialog(hostContext),
                        () -> pickItem("Select speciality", prefs.getSpecialities(),
                                speciality -> PatientsActivity.openSpecialityWisePatients(hostContext, speciality, user.getOrderLocationId())))
                        .fetch();
                break;
            case R.id.select_unit_wise:
                // Units are loaded for the current user, then read from prefs for the picker.
                new GetUnits(hostContext, () -> pickItem("Select unit", prefs.getUnits(),
                        unit -> PatientsActivity.openUnitWisePatients(hostContext, unit)))
                        .load(user);
                break;
            case R.id.select_clinic_wise:
                // Clinics are fetched without a user argument, then picked from prefs like the
                // units.
                new GetClinics(hostContext, () -> pickItem("Select clinic", prefs.getClinics(),
                        clinic -> PatientsActivity.openClinicPatients(hostContext, clinic)))
                        .fetch();
                break;
            case R.id.patient_history_day:
                PatientsActivity.openTodaySeenPatients(hostContext);
                break;
            case R.id.patient_history_week:
                PatientsActivity.openWeekSeenPatients(hostContext);
                break;
            case R.id.patient_search_phone:
                PatientsPhoneActivity.start(hostContext);
                break;
            case R.id.patient_search_advanced:
                PatientsAdvancedActivity.start(hostContext);
                break;
            case R.id.select_stat_medication:
                // Stat medication is launched with the activity, while most other tiles start from
                // the host context.
                PatientsStatActivity.launch(activity);
                break;
            case R.id.final_schedule:
                ScheduleActivity.startFinal(hostContext);
                break;
            case R.id.tentative_schedule:
                ScheduleActivity.startTentative(hostContext);
                break;
            case R.id.surgery_notes:
                SurgeryNotesActivity.start(hostContext);
                break;
            case R.id.anesthesia_notes:
                // Anesthesia notes, like the overrun, consult, nuclear medicine, discharge and
                // bed-status tiles, open a Flutter route rather than an activity.
                AppFlutter.Route.anesthesiaPatient.open(hostContext);
                break;
            case R.id.or_overrun:
                AppFlutter.Route.overrunRequest.open(hostContext);
                break;
            case R.id.consent_pending_signature:
                ConsentDigitalSignatureActivity.launch(hostContext);
                break;
            case R.id.consent_pending_approval:
                ConsentActivity.start(hostContext);
                break;
            case R.id.cpt_pending_approval:
                CptActivity.start(hostContext);
                break;
            case R.id.consult_pending:
                AppFlutter.Route.consultPending.open(hostContext);
                break;
            case R.id.nuclear_medicine_worklist:
                AppFlutter.Route.nuclearMedicinePatient.open(hostContext);
                break;
            case R.id.pending_nursing_discharge:
                AppFlutter.Route.pendingNursingDischarge.open(hostContext);
                break;
            case R.id.view_beds_status:
                AppFlutter.Route.bedStatus.open(hostContext);
                break;
        }
    }

    /**
     * The first item is checked at first; Open passes the checked one on. An empty list shows
     * nothing.
     */
    private <T> void pickItem(String title, List<T> items, Functions.F1<T> onPicked) {
        if (items.isEmpty()) return;
        // A one-element array lets the choice lambda update the index, since a lambda can only
        // capture effectively final locals.
        final int[] selected = {0};
        // The initially checked index 0 matches selected[0]. Open reads the index at the moment it
        // is pressed, and the cancel action does nothing.
        ContextUtils.showChoiceMenu(hostContext, title, items, 0, index -> selected[0] = index,
                getString(R.string.btn_open), () -> onPicked.invoke(items.get(selected[0])), Functions::doNothing).show();
    }

    /**
     * Open is wired after show(), so an empty or unknown MR number keeps the dialog open.
     */
    private void showMrNumberDialog() {
        EditText input = new EditText(hostContext);
        // The positive button gets a null listener here; its real listener is set after show.
        AlertDialog dialog = new AlertDialog.Builder(hostContext)
                .setView(input)
                .setTitle(R.string.title_patient_search)
                .setPositiveButton(R.string.btn_open, null)
                .setNegativeButton(R.string.btn_cancel, (d, i) -> d.cancel())
                .create();
        // getButton returns the button only once the dialog has been shown, so this order is
        // required.
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The text is trimmed first, so a blank or whitespace-only entry is rejected without a
            // request.
            String mrNumber = input.getText().toString().trim();
            if (mrNumber.isEmpty()) {
                EditTextUtils.setErrorFromResource(input, R.string.error_mr_number_invalid);
            } else {
                // The lookup uses the user's location id and MR number, and the found patient, or
                // null, comes back through openPatient.
                new GetPatient(hostContext, patient -> openPatient(input, dialog, patient))
                        .fetchPatient(mrNumber, user.getLocationId(), user.getMrNumber());
            }
        });
    }

    private void openPatient(EditText input, AlertDialog dialog, Patient patient) {
        // Null means no patient for that number, so the error is shown and the dialog stays open
        // for another try.
        if (patient == null) {
            EditTextUtils.setErrorFromResource(input, R.string.error_mr_number_invalid);
        } else {
            // The clinical menu opens before the dialog closes.
            patient.openClinicalMenu(hostContext);
            dialog.dismiss();
        }
    }
}
