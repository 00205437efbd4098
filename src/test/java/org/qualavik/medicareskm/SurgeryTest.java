/*
 * Runs the surgery screens against canned answers: performances with their CPT and anesthesia
 * lists, finalizing by role and invoice state, adding CPTs with surgeon shares, pending surgery
 * notes and the final schedule. Each flow writes its answers and opens a screen through open or
 * next. It then waits with Dart.idleUntil until the expected lists fill and no dialog is left
 * showing, before settle drains the remaining requests. Child screens are built separately, so
 * their results are passed back with receiveResult by hand.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformanceActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformanceCptEditActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformanceEditActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformerEditActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.ScheduleActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNoteSignActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNotesActivity;
import org.qualavik.medicareskm.data.models.Location;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Surgery schedules, performances with their CPTs and finalizing, pending surgery notes. */
@Config(qualifiers = "w360dp-h640dp")
public class SurgeryTest extends NotesSurgeriesVitalsBase {
    /**
     * The fields of one performance without braces, so callers can wrap it as an object, add CPT
     * fields after it in cpt, or blank PROCEDURE_PERFORM with replace.
     */
    private static final String PERFORMANCE = "\"PERFORM_NO\": \"P1\", \"ORDER_NO\": \"O1\", \"MRNO\": \"" + PATIENT_MRNO + "\", \"ADMISSION_NO\": \"A-1\","
            + " \"PERFORM_TYPE_ID\": \"T1\", \"PERFORM_LOCATION_ID\": \"L1\", \"PERFORM_MASTER_LOCATION_ID\": \"M1\", \"OT_DESC\": \"OT 1\","
            + " \"PROCEDURE_PERFORM\": \"APPENDECTOMY\", \"NOTES_SIGNED_BY\": \"DR SAMPLE\", \"ORDER_LOCATION\": \"MAIN\","
            + " \"STATUS\": \"Performed\", \"PERFORM_DATE\": \"2026-12-15 10:00:00\"";

    @Before
    public void atALocation() throws Exception {
        // This location's ID 001 is what the schedule request is expected to send as
        // P_LOCATION_ID.
        prefs.setLocation(new Location(new JSONObject("{\"LOCATION_ID\": \"001\", \"DESCRIPTION\": \"MAIN\"}")));
    }

    /**
     * One CPT row of the performance. An empty surgeonFinalBy leaves the surgery unfinalized, so
     * finalize is enabled and un-finalize disabled; a name, as served after finalizing, enables
     * un-finalize. The anesthetist is always finalized here, so that time field shows with a
     * value.
     */
    private static String cpt(String surgeonFinalBy) {
        return "[{" + PERFORMANCE + ", \"CPT_ID\": \"CPT1\", \"CPT_DESC\": \"APPENDECTOMY\", \"PD_SERIAL\": \"1\","
                + " \"PERFORM\": \"Y\", \"SURGEON_FINAL_BY_N\": \"" + surgeonFinalBy + "\", \"SURGEON_FINAL_DATE\": \"\","
                + " \"ANESTHETIST_FINAL_BY_N\": \"DR GAS\", \"ANESTHETIST_FINAL_DATE\": \"2026-12-15 12:00:00\"}]";
    }

    /** Opens the patient's performances and the first one, as a surgeon, once its four answers are in. */
    private PerformanceEditActivity openPerformance(String invoice) throws Exception {
        answer("surgery/get_surgery_performance", ok("[{" + PERFORMANCE + "}]"));
        // This role is what the finalize request later sends as P_USER_TYPE.
        answer("surgery/get_user_role", ok("\"Surgeon\""));
        answer("surgery/get_performed_cpt", ok(cpt("")));
        answer("surgery/get_performed_anesthesia", ok("[{\"ANESTHESIA_TYPE_ID\": \"G\", \"ANESTHESIA_TYPE\": \"GENERAL\", \"REMARKS\": \"\"}]"));
        // The invoice argument becomes P_DESCRIPTION of the invoice status; "Invoiced" hides the
        // finalize section, "Not invoiced" shows it.
        answer("surgery/get_invoice_status", ok("{\"P_DESCRIPTION\": \"" + invoice + "\"}"));
        final PerformanceActivity performances = open(PerformanceActivity.class, "performance", null, patient("B-12", "A-1"));
        // The performance list loads in the background, so the first row is tapped only once the
        // adapter holds it.
        Dart.idleUntil(() -> rows(performances, R.id.app_list) > 0);
        row(performances, R.id.app_list, 0).performClick();
        final PerformanceEditActivity screen = next(PerformanceEditActivity.class);
        // Waiting for no open dialog as well as both filled lists means the loading dialogs are
        // gone; settle then lets any remaining request finish.
        Dart.idleUntil(() -> showing().isEmpty() && rows(screen, R.id.app_list_cpt) > 0 && rows(screen, R.id.app_list_anesthesia) > 0);
        settle();
        return screen;
    }

    private static int rows(Activity activity, int list) {
        final RecyclerView view = activity.findViewById(list);
        // Counts adapter items rather than laid-out views, and gives 0 while the list has no
        // adapter yet.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private static View row(Activity activity, int list, int position) {
        final RecyclerView view = activity.findViewById(list);
        // Measuring and laying out at a fixed 720 by 1280 pixels makes the layout manager create
        // child views, so findViewByPosition can return a row; a position that does not fit gives
        // null.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view.getLayoutManager().findViewByPosition(position);
    }

    /** The dialogs that are open. */
    private static java.util.List<Dialog> showing() {
        // ShadowDialog keeps every dialog shown during the test, dismissed ones too, so only those
        // still showing are kept.
        final java.util.List<Dialog> open = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) open.add(dialog);
        return open;
    }

    /** Picks the suggestion at position in the search field of the screen's menu. */
    private static void suggest(Activity activity, int position) {
        // settle runs first so the suggestion list is loaded before a position is picked from it.
        settle();
        final SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        final AutoCompleteTextView field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        // The item click listener is called directly with the position as both position and id,
        // since the drop-down is never opened; no view is passed.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Taps OK on the message dialog in front. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal and whatever the button starts run before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aPerformanceShowsItsCptsAnesthesiaAndFinalizeButtonsByRoleAndInvoice() throws Exception {
        final PerformanceEditActivity screen = openPerformance("Not invoiced");
        // The CPT list is requested with the performance number of the tapped row.
        assertEquals("P1", query(sent("surgery/get_performed_cpt"), "P_PERFORM_NO"));
        assertEquals("O1", ((TextView) screen.findViewById(R.id.text_order_no)).getText().toString());
        final TextInputLayout anesthetistTime = screen.findViewById(R.id.text_anesthetist_finalized_time);
        assertEquals(View.VISIBLE, anesthetistTime.getVisibility());
        assertFalse(anesthetistTime.getEditText().getText().toString().isEmpty());
        // The surgeon has not finalized in cpt with an empty name, so the surgeon's time field is
        // gone.
        assertEquals(View.GONE, screen.findViewById(R.id.text_surgeon_finalized_time).getVisibility());
        // A short run of the main looper's clock lets delayed layout work finish before heights
        // are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(screen.findViewById(R.id.app_list_cpt).getHeight() > 0);
        assertTrue(screen.findViewById(R.id.app_list_anesthesia).getHeight() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_finalize).getVisibility());
        assertTrue(screen.findViewById(R.id.btn_finalize_surgery).isEnabled());
        assertFalse(screen.findViewById(R.id.btn_un_finalize_surgery).isEnabled());
        assertTrue(screen.findViewById(R.id.btn_finalize_surgery).getHeight() > 0);

        // Opening again rewrites all the answers first; the "Invoiced" state hides the finalize
        // section.
        final PerformanceEditActivity invoiced = openPerformance("Invoiced");
        assertEquals(View.GONE, invoiced.findViewById(R.id.view_finalize).getVisibility());
        assertFalse(invoiced.findViewById(R.id.btn_finalize_surgery).isShown());
    }

    @Test
    public void finalizingAndUnFinalizingCloseTheirDialogsAndReload() throws Exception {
        final PerformanceEditActivity screen = openPerformance("Not invoiced");
        // The message of this envelope is what the result dialog must show.
        answer("surgery/post_finalize_surgery", "{\"status\": true, \"message\": \"Surgery finalized\", \"tag\": \"\", \"result\": \"\"}");
        screen.findViewById(R.id.btn_finalize_surgery).performClick();
        authorize();
        assertTrue(dialogShows("Surgery finalized"));
        final StubServer.Request finalize = sent("surgery/post_finalize_surgery");
        assertEquals("Surgeon", body(finalize, "P_USER_TYPE"));
        assertEquals("P1", body(finalize, "P_PERFORM_NO"));
        assertEquals(PATIENT_MRNO, body(finalize, "P_MRNO"));
        assertEquals(USER_MRNO, body(finalize, "P_LOGIN_MRNO"));
        // Only the result dialog remains open, so no loading dialog was left behind.
        assertEquals(1, showing().size());

        // The new CPT answer, with the surgeon now finalized, must be in place before confirm,
        // because closing the dialog reloads the performance.
        answer("surgery/get_performed_cpt", ok(cpt("DR SAMPLE")));
        confirm();
        // A second invoice status request shows the reload has run.
        Dart.idleUntil(() -> count("surgery/get_invoice_status") == 2 && showing().isEmpty());
        settle();
        assertTrue(screen.findViewById(R.id.btn_un_finalize_surgery).isEnabled());
        answer("surgery/post_un_finalize_surgery", "{\"status\": true, \"message\": \"Surgery un-finalized\", \"tag\": \"\", \"result\": \"\"}");
        screen.findViewById(R.id.btn_un_finalize_surgery).performClick();
        authorize();
        assertTrue(dialogShows("Surgery un-finalized"));
        // Un-finalizing sends the order number of the performance.
        assertEquals("O1", body(sent("surgery/post_un_finalize_surgery"), "P_ORDER_NO"));
        assertEquals(1, showing().size());
    }

    /** The CPT screen with its three lists loaded. */
    private PerformanceCptEditActivity cptScreen() throws Exception {
        // Taking the count before opening makes the wait below need a request from this new
        // screen, not one from an earlier screen.
        final int loaded = count("surgery/get_cpt_list");
        final PerformanceCptEditActivity cptEdit = next(PerformanceCptEditActivity.class);
        Dart.idleUntil(() -> count("surgery/get_cpt_list") > loaded && showing().isEmpty());
        settle();
        return cptEdit;
    }

    /** Adds a surgeon with a share through the performer screen, as the user picks them. */
    private void addSurgeon(PerformanceCptEditActivity cptEdit, int share, String waveOff) throws Exception {
        // Same counting as in cptScreen, for the share list the performer screen loads.
        final int loaded = count("surgery/get_surgeon_shares");
        cptEdit.findViewById(R.id.add_surgeon).performClick();
        // The intent is peeked before next takes it, because receiveResult needs the intent that
        // started the performer.
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        final PerformerEditActivity performer = next(PerformerEditActivity.class);
        Dart.idleUntil(() -> count("surgery/get_surgeon_shares") > loaded && showing().isEmpty());
        settle();
        // The share is a spinner position: with the answers from answerCptLists, 0 is 100 percent
        // and 1 is 60 percent.
        performer.findViewById(R.id.text_physician_name).performClick();
        suggest(performer, 0);
        ((Spinner) performer.findViewById(R.id.spinner_share)).setSelection(share);
        ((EditText) performer.findViewById(R.id.input_waveoff)).setText(waveOff);
        performer.findViewById(R.id.btn_save_physician).performClick();
        // A finishing performer means the save passed its checks, and its result is handed to the
        // CPT screen by hand. When the wave-off is rejected the performer stays open and no
        // surgeon is added.
        if (performer.isFinishing())
            shadowOf(cptEdit).receiveResult(started, shadowOf(performer).getResultCode(), shadowOf(performer).getResultIntent());
    }

    private void answerCptLists() throws Exception {
        // Answers for every list the CPT and performer screens load: no surgeons or anesthetists
        // yet, one CPT, the signed-in user as the only physician, and two shares in the order the
        // spinner shows them.
        answer("surgery/get_perform_surgeons", ok("[]"));
        answer("surgery/get_perform_anesthetists", ok("[]"));
        answer("surgery/get_cpt_list", ok("[{\"CPT_ID\": \"CPT2\", \"CPT_DESC\": \"HERNIA REPAIR\"}]"));
        answer("surgery/get_physicians", ok("[{\"CODE\": \"" + USER_MRNO + "\", \"DOCTOR_NAME\": \"DR SAMPLE\", \"USER_CODE\": \"SAMPLE\"}]"));
        answer("surgery/get_surgeon_shares", ok("[{\"PERCENTAGE\": \"100\", \"DESCRIPTION\": \"100% One consultant involved.\"},"
                + " {\"PERCENTAGE\": \"60\", \"DESCRIPTION\": \"60% Two consultants involved.\"}]"));
    }

    /** add_cpt on the performance screen, and the first CPT of the list picked on the editor it opens. */
    private PerformanceCptEditActivity addCpt(PerformanceEditActivity screen) throws Exception {
        answerCptLists();
        // Tapping the CPT field and picking suggestion 0 selects CPT2, HERNIA REPAIR.
        screen.findViewById(R.id.add_cpt).performClick();
        final PerformanceCptEditActivity cptEdit = cptScreen();
        cptEdit.findViewById(R.id.text_cpt).performClick();
        suggest(cptEdit, 0);
        return cptEdit;
    }

    @Test
    public void aCptIsAddedWithItsSurgeonAndAnExistingOneOpensForEditing() throws Exception {
        final PerformanceEditActivity screen = openPerformance("Not invoiced");
        final PerformanceCptEditActivity cptEdit = addCpt(screen);
        assertEquals("HERNIA REPAIR", ((TextView) cptEdit.findViewById(R.id.text_cpt)).getText().toString());
        // Share position 0 is 100 percent with no wave-off, so this surgeon alone makes the
        // hundred that the save requires.
        addSurgeon(cptEdit, 0, "0");
        assertEquals(1, rows(cptEdit, R.id.app_list_surgeon));

        answer("surgery/post_performance_cpt", "{\"status\": true, \"message\": \"CPT saved\", \"tag\": \"\", \"result\": \"\"}");
        cptEdit.findViewById(R.id.btn_save_cpt).performClick();
        assertTrue(dialogShows("CPT saved"));
        final JSONObject post = new JSONObject(sent("surgery/post_performance_cpt").body);
        // A new CPT is posted with operation A.
        assertEquals("A", post.optString("P_OPERATION"));
        assertTrue(post.toString().contains("\"CPT2\""));
        final JSONArray performers = post.getJSONArray("PERFORMERS");
        assertEquals("100", performers.getJSONObject(0).optString("P_SHARE_PERCENTAGE"));
        assertEquals(USER_MRNO, performers.getJSONObject(0).optString("P_MRNO"));
        assertEquals(1, showing().size());
        confirm();
        // Confirming closes the editor, and its RESULT_OK result is passed back to the performance
        // screen by hand.
        assertTrue(cptEdit.isFinishing());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(cptEdit).getResultIntent());
        // A second user role request shows that the performance screen reloaded after the result.
        Dart.idleUntil(() -> count("surgery/get_user_role") == 2);

        row(screen, R.id.app_list_cpt, 0).performClick();
        final PerformanceCptEditActivity existing = cptScreen();
        assertEquals("APPENDECTOMY", ((TextView) existing.findViewById(R.id.text_cpt)).getText().toString());
        // Opening the existing CPT asks for its surgeons by its own CPT_ID, CPT1.
        assertEquals("CPT1", query(sent("surgery/get_perform_surgeons"), "P_CPT_ID"));
    }

    @Test
    public void sharesMustMakeAHundredAndTheWaveOffAtMostAHundred() throws Exception {
        final PerformanceEditActivity screen = openPerformance("Not invoiced");
        final PerformanceCptEditActivity cptEdit = addCpt(screen);

        // Share position 1 is 60 percent; a wave-off of 150 is out of range, so a tooltip shows
        // and no surgeon is added.
        addSurgeon(cptEdit, 1, "150");
        final PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shows(tooltip.getContentView(), "Wave off percentage should be between 0 and 100"));
        assertEquals(0, rows(cptEdit, R.id.app_list_surgeon));

        // A fraction is rejected with the same message in a new popup, even though 12.5 lies
        // between 0 and 100.
        addSurgeon(cptEdit, 1, "12.5");
        final PopupWindow fraction = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(tooltip, fraction);
        assertTrue(shows(fraction.getContentView(), "Wave off percentage should be between 0 and 100"));
        assertEquals(0, rows(cptEdit, R.id.app_list_surgeon));

        // 10 is accepted, but a single 60 percent surgeon leaves the shares at 60, so the save
        // stops with a message and posts nothing.
        addSurgeon(cptEdit, 1, "10");
        cptEdit.findViewById(R.id.btn_save_cpt).performClick();
        assertTrue(dialogShows("Sum of surgeon share must be equal to 100"));
        assertEquals(0, count("surgery/post_performance_cpt"));
    }

    @Test
    public void pendingSurgeryNotesListAndSignWithoutAStuckSpinner() throws Exception {
        answer("surgery/get_or_pending_notes", ok("[{\"PERFORM_NO\": \"P1\", \"PERFORM_TYPE_ID\": \"T1\", \"PERFORM_LOCATION_ID\": \"L1\","
                + " \"PERFORM_MASTER_LOCATION_ID\": \"M1\", \"PATIENT_MRNO\": \"" + PATIENT_MRNO + "\", \"PATIENT_NAME\": \"SAMPLE PATIENT\","
                + " \"SURGEON_NAME\": \"DR SAMPLE\", \"ANESTHETIST_NAME\": \"DR GAS\", \"PERFORM_DATE\": \"2026-12-15 10:00:00\"}]"));
        answer("patients/get_patient", ok(patient("B-12", "A-1")));
        answer("surgery/get_surgeon_note_text", ok("\"Appendix removed without complication.\""));
        answer("surgery/post_sign_surgeon_note", "{\"status\": true, \"message\": \"Surgery note signed successfully\", \"tag\": \"\", \"result\": \"\"}");
        final SurgeryNotesActivity notes = open(SurgeryNotesActivity.class, "surgeryNote", null, null);
        // Also waiting for no open dialog means the loading indicator has been dismissed by the
        // time the list fills.
        Dart.idleUntil(() -> rows(notes, R.id.app_list) > 0 && showing().isEmpty());
        // Pending notes are asked for with notes type S.
        assertEquals("S", query(sent("surgery/get_or_pending_notes"), "P_NOTES_TYPE"));
        assertTrue(showing().isEmpty());

        row(notes, R.id.app_list, 0).performClick();
        final SurgeryNoteSignActivity sign = next(SurgeryNoteSignActivity.class);
        // The sign screen loads the note text in the background, so the button is tapped only once
        // the text shows.
        Dart.idleUntil(() -> shows(sign, "Appendix removed without complication."));
        sign.findViewById(R.id.btn_performance_note_sign).performClick();
        authorize();
        assertTrue(dialogShows("Surgery note signed successfully"));
        assertEquals("P1", body(sent("surgery/post_sign_surgeon_note"), "P_PERFORM_NO"));
        // Only the success dialog is open after signing.
        assertEquals(1, showing().size());
    }

    private static String surgery(String surgeonCode, String surgeon, String procedure) {
        // One surgery of the final schedule as JSON with no nested objects, so its only closing
        // brace is the last character.
        return "{\"MRNO\": \"" + PATIENT_MRNO + "\", \"NAME\": \"SAMPLE PATIENT\", \"SURGEON_CODE\": \"" + surgeonCode + "\","
                + " \"SURGEON_FULL_NAME\": \"" + surgeon + "\", \"CPT_DESC\": \"" + procedure + "\", \"SURGERY_DIAGNOSIS\": \"HERNIA\","
                + " \"OT_DESCRIPTION\": \"OT 1\", \"DATE_OF_OPERATION\": \"2026-12-16 08:00:00\", \"PLAN_TYPE\": \"F\"}";
    }

    @Test
    public void theFinalScheduleListsTodaysSurgeriesAndFiltersThemBySurgeon() throws Exception {
        // Stored surgeons feed the surgeon filter's suggestions, where position 1 is DR TWO. The
        // answer below adds session fields to the second surgery by replacing its only closing
        // brace.
        prefs.setSurgeons("[{\"CODE\": \"S1\", \"DOCTOR_NAME\": \"DR ONE\"}, {\"CODE\": \"S2\", \"DOCTOR_NAME\": \"DR TWO\"}]");
        // The second one's session names no time, as in "MORNING": it starts at 00:00 and is still listed.
        answer("patients/get_surgeries_final", ok("[" + surgery("S1", "DR ONE", "HERNIA REPAIR") + ", "
                + surgery("S2", "DR TWO", "").replace("}", ", \"SURGERY_SESSION_ID\": \"2\", \"SURGERY_SESSION\": \"MORNING\"}") + "]"));
        final ScheduleActivity schedule = open(ScheduleActivity.class, "schedule", "final", null);
        Dart.idleUntil(() -> rows(schedule, R.id.app_list) == 2);
        assertEquals(2, rows(schedule, R.id.app_list));
        // The schedule request carries the location set in atALocation.
        assertEquals("001", query(sent("patients/get_surgeries_final"), "P_LOCATION_ID"));

        // Tapping the first row's procedure shows its full text in a tooltip popup.
        row(schedule, R.id.app_list, 0).findViewById(R.id.view_procedure).performClick();
        final PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shows(tooltip.getContentView(), "HERNIA REPAIR"));

        ((com.google.android.material.navigation.NavigationView) schedule.findViewById(R.id.nav_filter)).getMenu()
                .performIdentifierAction(R.id.filter_surgeon, 0);
        // Picking suggestion 1 filters by DR TWO, leaving only the second surgery.
        suggest(schedule, 1);
        assertEquals(1, rows(schedule, R.id.app_list));
        assertEquals("DR TWO", ((TextView) row(schedule, R.id.app_list, 0).findViewById(R.id.text_surgeon)).getText().toString());
    }

    @Test
    public void aPatientsPerformancesShowTheirProcedureOnlyWhereThereIsOne() throws Exception {
        // The second performance has PROCEDURE_PERFORM blanked, the only place APPENDECTOMY
        // appears in PERFORMANCE.
        answer("surgery/get_surgery_performance", ok("[{" + PERFORMANCE + "}, {" + PERFORMANCE.replace("APPENDECTOMY", "") + "}]"));
        final PerformanceActivity performances = open(PerformanceActivity.class, "performance", null, patient("B-12", "A-1"));
        Dart.idleUntil(() -> rows(performances, R.id.app_list) == 2);
        assertEquals(USER_MRNO, query(sent("surgery/get_surgery_performance"), "P_USER_MRNO"));
        final View withProcedure = row(performances, R.id.app_list, 0).findViewById(R.id.view_procedure);
        assertTrue(shows(withProcedure, "APPENDECTOMY"));
        // A positive height shows the procedure view is laid out, not only present.
        assertTrue(withProcedure.getHeight() > 0);
        // With an empty procedure the view is hidden entirely.
        assertEquals(View.GONE, row(performances, R.id.app_list, 1).findViewById(R.id.view_procedure).getVisibility());
    }
}
