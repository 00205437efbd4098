/*
 * Drives the physician vitals screens against the stub server: the latest readings list, a
 * reading's history as chart and list, POCT critical alerts, and the add form. Signing on the form
 * fetches a NEWS guideline, asks for its acknowledgement, checks the BSL time and posts the set.
 * The @Before step stores rights and lookup lists in prefs and queues neutral replies for the
 * calls every form makes, so tests only answer what they vary. Tests chain the helpers in order:
 * openForm, enterNews, optional pick or chooseClinic, signAndAcknowledge, then authorize before
 * reading the post.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.physician.components.vitals.views.AddVitalsActivity;
import org.qualavik.medicareskm.components.physician.components.vitals.views.CriticalAlertActivity;
import org.qualavik.medicareskm.components.physician.components.vitals.views.PatientVitalsActivity;
import org.qualavik.medicareskm.components.physician.components.vitals.views.VitalReadingsActivity;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A patient's vitals, their history, recording and signing a set, POCT alerts. */
public class VitalsTest extends NotesSurgeriesVitalsBase {
    /**
     * Two outpatient clinics, so the user must choose; the single-clinic test passes one entry
     * instead and expects it sent without a choice.
     */
    private static final String CLINICS = "[{\"CLINIC_ID\": \"C1\", \"CLINIC_NAME\": \"EYE CLINIC\", \"CLINIC_TYPE\": \"OPD\"},"
            + " {\"CLINIC_ID\": \"C2\", \"CLINIC_NAME\": \"SKIN CLINIC\", \"CLINIC_TYPE\": \"OPD\"}]";

    @Before
    public void storeTheListsAndRights() throws Exception {
        // Read and write rights on this object code are what let the vitals screens be used in
        // these tests.
        prefs.setUserRights("[{\"OBJECT_CODE\": \"S94MHF00006\", \"OBJECT_DESC\": \"Vitals\", \"READ\": \"Y\", \"WRITE\": \"Y\"}]");
        // enterNews selects spinner position 1, and the tests expect the first entry's id, A, to
        // be sent, both in the guideline query and in the post.
        prefs.setLevelOfConsciousness("[{\"SCORE_PARAMETER_ID\": \"A\", \"DESCRIPTION\": \"ALERT\"},"
                + " {\"SCORE_PARAMETER_ID\": \"V\", \"DESCRIPTION\": \"VOICE\"}]");
        prefs.setPainDurationUnits("[{\"UNIT_ID\": \"H\", \"DESCRIPTION\": \"Hours\"}]");
        // Neutral defaults: no previous readings, no NEWS alert, distress not required, BSL time
        // not exceeded, and a successful post whose message the first test reads back as a toast.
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
        // Tests pass empty patient fields together with a clinic list, and filled ones without a
        // list.
        final PatientVitalsActivity vitals = open(PatientVitalsActivity.class, "vitals", null, patient);
        vitals.findViewById(R.id.add_vitals).performClick();
        final AddVitalsActivity form = next(AddVitalsActivity.class);
        // The first clinic call goes out with no reply queued; once its AlertDialog shows, the
        // reply is queued and the positive button pressed, so the retry receives the clinics.
        if (clinics != null) {
            sent("vitals/get_patient_clinics");
            Dart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            answer("vitals/get_patient_clinics", ok(clinics));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Each form asks whether distress is required; seeing that call sent means the form has
        // finished its start-up calls.
        sent("vitals/get_distress_required");
        return form;
    }

    /**
     * Fills every NEWS input with fixed values; only the pulse differs between tests, and it is
     * asserted back in the post.
     */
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
        // The guideline reply carries the total score that the post later sends as P_NEWS_SCORE.
        answer("vitals/get_guideline", ok("{\"P_DESCRIPTION\": \"Every 4 hours\", \"P_REMARKS\": \"Inform the nurse in charge\", \"P_TOTAL_SCORE\": \"" + score + "\"}"));
        // The count taken before the click lets the wait tell a new guideline call from an earlier
        // one, since the outpatient test signs twice.
        final int guidelines = count("vitals/get_guideline");
        form.findViewById(R.id.sign).performClick();
        Dart.idleUntil(() -> count("vitals/get_guideline") > guidelines && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.check_news_acknowledgment) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the field's picker and takes what it offers. */
    private static void pick(AddVitalsActivity form, int field) {
        // The picker is a framework AlertDialog, unlike the androidx dialogs elsewhere; its
        // positive button takes the offered value as is, and idling the main looper writes that
        // value back before the next step.
        form.findViewById(field).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void chooseClinic(AddVitalsActivity form, int position) {
        // settle runs first so the options menu, and the search view in it, exist before they are
        // read.
        settle();
        final SearchView search = (SearchView) shadowOf(form).getOptionsMenu().findItem(R.id.action_search).getActionView();
        final AutoCompleteTextView field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        // Calling the suggestion list's click listener directly with null views means the position
        // alone decides the clinic; position 1 is C2.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    @Test
    public void anOutpatientsVitalsAreSignedWithTheChosenClinicAndNewsOnTheRightValues() throws Exception {
        final AddVitalsActivity form = openForm(patient("", ""), CLINICS);
        enterNews(form, "80");

        ((CheckBox) signAndAcknowledge(form, "3").findViewById(R.id.check_news_acknowledgment)).setChecked(true);
        // The guideline query carries the oxygen code and the consciousness id taken from the
        // form.
        assertEquals("ASX002", query(sent("vitals/get_guideline"), "P_OXY_SUPP"));
        assertEquals("A", query(sent("vitals/get_guideline"), "P_LVL_OF_CONS"));
        // With two clinics and none chosen, signing stops at the clinic message before the BSL
        // time check is ever called.
        Dart.idleUntil(() -> shows(form, "Kindly select clinic"));
        assertTrue(shows(form, "Kindly select clinic"));
        assertEquals(0, count("vitals/is_bsl_performed_time_exceeded"));

        // Choosing position 1 and signing again passes the clinic check this time.
        chooseClinic(form, 1);
        ((CheckBox) signAndAcknowledge(form, "3").findViewById(R.id.check_news_acknowledgment)).setChecked(true);
        sent("vitals/is_bsl_performed_time_exceeded");
        // The post only appears after authorize.
        authorize();
        final stub.server.StubServer.Request post = sent("vitals/post_patient_vitals");
        // The post carries the second clinic's id and type along with the NEWS values entered.
        assertEquals("C2", body(post, "P_CLINIC_ID"));
        assertEquals("OPD", body(post, "P_CLINIC_TYPE"));
        assertEquals("A", body(post, "P_LEVEL_OF_CONSCIOUSNESS"));
        assertEquals("ASX002", body(post, "P_SUPPLEMENTAL_OXYGEN"));
        assertEquals("3", body(post, "P_NEWS_SCORE"));
        assertEquals("80", body(post, "P_PULSE"));
        Dart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Vitals saved", ShadowToast.getTextOfLatestToast());
        // After the success toast the form is cleared, pulse included.
        assertEquals("", ((EditText) form.findViewById(R.id.input_pulse)).getText().toString());
    }

    /**
     * Four readings: systolic, diastolic and pulse share a timestamp, while blood sugar has its
     * own.
     */
    private static final String LATEST = "[{\"PARAMETER_ID\": \"BPSYS\", \"PARAMETER_DESCRIPTION\": \"BP SYSTOLIC\", \"PARAMETER_VALUE\": \"120\", \"VITAL_SIGN_DATE\": \"2026-12-15 08:00:00\"},"
            + " {\"PARAMETER_ID\": \"BPDIA\", \"PARAMETER_DESCRIPTION\": \"BP DIASTOLIC\", \"PARAMETER_VALUE\": \"80\", \"VITAL_SIGN_DATE\": \"2026-12-15 08:00:00\"},"
            + " {\"PARAMETER_ID\": \"PULSE\", \"PARAMETER_DESCRIPTION\": \"PULSE\", \"PARAMETER_VALUE\": \"72\", \"VITAL_SIGN_DATE\": \"2026-12-15 08:00:00\"},"
            + " {\"PARAMETER_ID\": \"BSL\", \"PARAMETER_DESCRIPTION\": \"BLOOD SUGAR\", \"PARAMETER_VALUE\": \"140\", \"VITAL_SIGN_DATE\": \"2026-12-15 07:00:00\"}]";

    /**
     * Opens the readings list for an inpatient with LATEST as the reply and waits until at least
     * one row is bound.
     */
    private PatientVitalsActivity openVitals() throws Exception {
        answer("vitals/get_vitals_last_reading", ok(LATEST));
        final PatientVitalsActivity vitals = open(PatientVitalsActivity.class, "vitals", null, patient("B-12", "A-1"));
        assertEquals(PATIENT_MRNO, query(sent("vitals/get_vitals_last_reading"), "P_MRNO"));
        Dart.idleUntil(() -> rows(vitals) > 0);
        return vitals;
    }

    private static int rows(android.app.Activity activity) {
        final RecyclerView list = activity.findViewById(R.id.app_list);
        // Returns 0 while no adapter is set, so waits on the row count can begin before the list
        // is bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static android.view.View row(android.app.Activity activity, int position) {
        final RecyclerView list = activity.findViewById(R.id.app_list);
        // Measures and lays out the list in a fixed 1000 by 4000 box so the layout manager creates
        // row views; without a layout, findViewByPosition has no child to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void latestVitalsShowBpAndPulseInOneRow() throws Exception {
        final PatientVitalsActivity vitals = openVitals();
        final android.view.View first = row(vitals, 0);
        assertEquals(vitals.getString(R.string.title_vital_bp_pulse), text(first, R.id.text_vital_description));
        assertEquals("120/80", text(first, R.id.text_vital_value));
        // The first row merges systolic, diastolic and pulse; only the leading pulse value is
        // checked, not what follows it.
        assertTrue(text(first, R.id.text_vital_second).startsWith("72 "));
    }

    @Test
    public void aVitalsHistoryShowsAsChartThenAsList() throws Exception {
        final PatientVitalsActivity vitals = openVitals();
        answer("vitals/get_bp_pulse_readings", ok("[{\"BP_SYS\": \"120\", \"BP_DIA\": \"80\", \"PULSE\": \"72\", \"VITAL_SIGN_DATE\": \"2026-12-15 08:00:00\"},"
                + " {\"BP_SYS\": \"130\", \"BP_DIA\": \"85\", \"PULSE\": \"75\", \"VITAL_SIGN_DATE\": \"2026-12-14 08:00:00\"}]"));
        row(vitals, 0).performClick();
        final VitalReadingsActivity history = next(VitalReadingsActivity.class);
        // The history asks for 10 records.
        assertEquals("10", query(sent("vitals/get_bp_pulse_readings"), "P_NO_OF_RECORDS"));
        final LineChart chart = history.findViewById(R.id.view_vital_graph);
        Dart.idleUntil(() -> chart.getData() != null);
        // Three data sets, matching the three values each reading in the reply carries.
        assertEquals(3, chart.getData().getDataSets().size());

        history.findViewById(R.id.switch_list_mode).performClick();
        assertEquals(android.view.View.VISIBLE, history.findViewById(R.id.app_list).getVisibility());
        assertEquals(2, rows(history));
        // In list mode the two readings appear as rows in reply order, so row 1 is the second
        // reading, 130/85.
        assertEquals("130/85", text(row(history, 1), R.id.text_vital_value));
    }

    @Test
    public void theBslRowOpensThePoctCriticalAlerts() throws Exception {
        final PatientVitalsActivity vitals = openVitals();
        answer("vitals/get_poct_critical_alert", ok("[{\"PROCEDDURE\": \"GLUCOSE POCT\", \"ORDER_TYPE\": \"STAT\", \"FINAL_SIGN_BY\": \"SAMPLE DOCTOR\","
                + " \"ORDER_DATE\": \"2026-12-15 07:00:00\", \"TEST_DATE\": \"2026-12-15 07:05:00\", \"FINAL_SIGN_DATE\": \"2026-12-15 07:10:00\", \"BSL\": \"450\"}]"));
        // The POCT alert screen is reached through the context menu item, called directly here
        // instead of through a long press.
        vitals.onContextItemSelected(new RoboMenuItem(R.id.poct_alert));
        final CriticalAlertActivity alerts = next(CriticalAlertActivity.class);
        assertEquals(PATIENT_MRNO, query(sent("vitals/get_poct_critical_alert"), "P_MRNO"));
        Dart.idleUntil(() -> rows(alerts) > 0);
        assertEquals("450", text(row(alerts, 0), R.id.text_bsl));
        assertEquals("GLUCOSE POCT", text(row(alerts, 0), R.id.text_procedure));
    }

    @Test
    public void anInpatientsCriticalValuesNeedTheirAcknowledgements() throws Exception {
        final AddVitalsActivity form = openForm(patient("B-12", "A-1"), null);
        enterNews(form, "140");
        answer("vitals/is_value_critical", ok("\"CRITICAL\""));
        final EditText bsl = form.findViewById(R.id.input_bsl);
        // The critical check is set off by focus leaving the BSL field: focus goes onto it, text
        // is set, then focus moves to remarks, and the CRITICAL reply raises the warning dialog.
        bsl.requestFocus();
        bsl.setText("450");
        form.findViewById(R.id.input_remarks).requestFocus();
        assertTrue(dialogShows("You are entering a critical value"));
        assertEquals("BSL", query(sent("vitals/is_value_critical"), "P_SCORE_PARAMETER_ID"));
        ShadowDialog.getLatestDialog().dismiss();
        // The BSL time and date are taken from the pickers' offered values; without a time,
        // signing stops, as the end of this test shows.
        pick(form, R.id.input_bsl_time);
        pick(form, R.id.input_bsl_date);

        final AlertDialog news = signAndAcknowledge(form, "8");
        final CheckBox acknowledged = news.findViewById(R.id.check_news_acknowledgment);
        // With score 8 the acknowledgement box starts disabled, and the rapid response box is
        // checked before it.
        assertFalse(acknowledged.isEnabled());
        ((CheckBox) news.findViewById(R.id.check_rapid_resonse_informed)).setChecked(true);
        acknowledged.setChecked(true);
        sent("vitals/is_bsl_performed_time_exceeded");
        authorize();
        final stub.server.StubServer.Request post = sent("vitals/post_patient_vitals");
        // Rapid response goes as Y, and an inpatient sends an empty clinic id and P_PATIENT_IS_IPD
        // true.
        assertEquals("Y", body(post, "P_RAPID_RESPONSE"));
        assertEquals("8", body(post, "P_NEWS_SCORE"));
        assertEquals("450", body(post, "P_BSL"));
        assertEquals("", body(post, "P_CLINIC_ID"));
        assertEquals("true", body(post, "P_PATIENT_IS_IPD"));

        // After the post the form is cleared and sign is disabled until the inputs are filled
        // again.
        Dart.idleUntil(() -> ((EditText) form.findViewById(R.id.input_bsl)).getText().length() == 0);
        assertFalse(form.findViewById(R.id.sign).isEnabled());
        enterNews(form, "140");
        ((EditText) form.findViewById(R.id.input_bsl)).setText("200");
        // A BSL value with no time picked makes signing show the BSL time message.
        form.findViewById(R.id.sign).performClick();
        Dart.idleUntil(() -> shows(form, "BSL Performed Time must be entered."));
        assertTrue(shows(form, "BSL Performed Time must be entered."));
    }

    @Test
    public void anOutpatientsOnlyClinicIsSentWithoutChoosing() throws Exception {
        final AddVitalsActivity form = openForm(patient("", ""), "[{\"CLINIC_ID\": \"C1\", \"CLINIC_NAME\": \"EYE CLINIC\", \"CLINIC_TYPE\": \"OPD\"}]");
        enterNews(form, "80");
        ((CheckBox) signAndAcknowledge(form, "1").findViewById(R.id.check_news_acknowledgment)).setChecked(true);
        sent("vitals/is_bsl_performed_time_exceeded");
        authorize();
        // With a single clinic no choice is made: C1 is posted and the select-clinic message never
        // shows.
        assertEquals("C1", body(sent("vitals/post_patient_vitals"), "P_CLINIC_ID"));
        assertFalse(shows(form, "Kindly select clinic"));
    }
}
