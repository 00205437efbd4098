package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.physician.components.vitals.views.AddVitalsActivity;
import org.qualavik.medicareskm.components.physician.components.vitals.views.PatientVitalsActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P-VIT1 to P-VIT5: a patient's vitals, their history, recording and signing a set, POCT alerts. */
public class VitalsTest extends ClinicalTest {
    private static final String CLINICS = "[{\"CLINIC_ID\": \"C1\", \"CLINIC_NAME\": \"EYE CLINIC\", \"CLINIC_TYPE\": \"OPD\"},"
            + " {\"CLINIC_ID\": \"C2\", \"CLINIC_NAME\": \"SKIN CLINIC\", \"CLINIC_TYPE\": \"OPD\"}]";

    @Before
    public void storeTheListsAndRights() throws Exception {
        prefs.setUserRights("[{\"OBJECT_CODE\": \"S94MHF00006\", \"OBJECT_DESC\": \"Vitals\", \"READ\": \"Y\", \"WRITE\": \"Y\"}]");
        prefs.setLevelOfConsciousness("[{\"SCORE_PARAMETER_ID\": \"A\", \"DESCRIPTION\": \"ALERT\"},"
                + " {\"SCORE_PARAMETER_ID\": \"V\", \"DESCRIPTION\": \"VOICE\"}]");
        prefs.setPainDurationUnits("[{\"UNIT_ID\": \"H\", \"DESCRIPTION\": \"Hours\"}]");
        answer("vitals/get_vitals_last_reading", ok("[]"));
        answer("vitals/check_news_alert", ok("\"\""));
        answer("vitals/get_distress_required", ok("\"N\""));
        answer("vitals/is_bsl_performed_time_exceeded", ok("\"\""));
        answer("vitals/post_patient_vitals", "{\"status\": true, \"message\": \"Vitals saved\", \"tag\": \"\", \"result\": \"\"}");
    }

    /**
     * The "+" of the patient's vitals opens the form. An outpatient's clinics come after the screen is up
     * (here on the user's retry), as on a device, where the search menu exists before any answer.
     */
    private AddVitalsActivity openForm(String patient, String clinics) throws Exception {
        final PatientVitalsActivity vitals = open(PatientVitalsActivity.class, "vitals", null, patient);
        vitals.findViewById(R.id.add_vitals).performClick();
        final AddVitalsActivity form = next(AddVitalsActivity.class);
        if (clinics != null) {
            sent("vitals/get_patient_clinics");
            Dart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            answer("vitals/get_patient_clinics", ok(clinics));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        sent("vitals/get_distress_required");
        return form;
    }

    private static void enterNews(AddVitalsActivity form, String pulse) {
        ((EditText) form.findViewById(R.id.input_pulse)).setText(pulse);
        ((EditText) form.findViewById(R.id.input_temperature)).setText("37");
        ((EditText) form.findViewById(R.id.input_bp_systolic)).setText("120");
        ((EditText) form.findViewById(R.id.input_bp_diastolic)).setText("80");
        ((EditText) form.findViewById(R.id.input_respiratory_rate)).setText("16");
        ((EditText) form.findViewById(R.id.input_o2_saturation)).setText("97");
        ((Spinner) form.findViewById(R.id.spinner_level_of_consciousness)).setSelection(1);
    }

    /** Signs: the NEWS guideline comes, and its acknowledgement is checked. */
    private AlertDialog signAndAcknowledge(AddVitalsActivity form, String score) throws Exception {
        answer("vitals/get_guideline", ok("{\"P_DESCRIPTION\": \"Every 4 hours\", \"P_REMARKS\": \"Inform the nurse in charge\", \"P_TOTAL_SCORE\": \"" + score + "\"}"));
        final int guidelines = count("vitals/get_guideline");
        form.findViewById(R.id.sign).performClick();
        Dart.idleUntil(() -> count("vitals/get_guideline") > guidelines && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.check_news_acknowledgment) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseClinic(AddVitalsActivity form, int position) {
        final SearchView search = (SearchView) shadowOf(form).getOptionsMenu().findItem(R.id.action_search).getActionView();
        final AutoCompleteTextView field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    @Test
    public void anOutpatientsVitalsAreSignedWithTheChosenClinicAndNewsOnTheRightValues() throws Exception {
        final AddVitalsActivity form = openForm(patient("", ""), CLINICS);
        enterNews(form, "80");

        ((CheckBox) signAndAcknowledge(form, "3").findViewById(R.id.check_news_acknowledgment)).setChecked(true);
        assertEquals("ASX002", query(sent("vitals/get_guideline"), "P_OXY_SUPP"));
        assertEquals("A", query(sent("vitals/get_guideline"), "P_LVL_OF_CONS"));
        Dart.idleUntil(() -> shows(form, "Kindly select clinic"));
        assertTrue(shows(form, "Kindly select clinic"));
        assertEquals(0, count("vitals/is_bsl_performed_time_exceeded"));

        chooseClinic(form, 1);
        ((CheckBox) signAndAcknowledge(form, "3").findViewById(R.id.check_news_acknowledgment)).setChecked(true);
        sent("vitals/is_bsl_performed_time_exceeded");
        authorize();
        final stub.server.StubServer.Request post = sent("vitals/post_patient_vitals");
        assertEquals("C2", body(post, "P_CLINIC_ID"));
        assertEquals("OPD", body(post, "P_CLINIC_TYPE"));
        assertEquals("A", body(post, "P_LEVEL_OF_CONSCIOUSNESS"));
        assertEquals("ASX002", body(post, "P_SUPPLEMENTAL_OXYGEN"));
        assertEquals("3", body(post, "P_NEWS_SCORE"));
        assertEquals("80", body(post, "P_PULSE"));
        assertEquals("Vitals saved", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.input_pulse)).getText().toString());
    }
}
