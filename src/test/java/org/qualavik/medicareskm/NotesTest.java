/*
 * Exercises the follow-up notes and note template screens, opened through their Flutter routes,
 * against stubbed note and authorisation endpoints. openNotes serves the note list and an empty
 * restriction reply, opens the notes route for an inpatient and waits for the first load.
 * tapFirstNote lays out the list, taps the first row and reports how far its text opened, which
 * tells an authorised protected note from a refused one. The tests then drive drafts, signing and
 * addenda by clicks, answer each password prompt with authorize, and read the posted bodies with
 * sent and body. openTemplates and templateSearch reach the template search for templated notes.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.qualavik.medicareskm.components.physician.components.notes.views.FollowupNotesActivity;
import org.qualavik.medicareskm.components.physician.components.notes.views.NoteTemplatesActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Templated notes; follow-up notes with drafts, signing and addenda; protected notes. */
@Config(qualifiers = "w360dp-h640dp")
public class NotesTest extends NotesSurgeriesVitalsBase {

    /**
     * An empty signedDate makes the note an unsigned draft, as the draft tests use it. The writer
     * is always the signed-in user and the note type is always follow-up.
     */
    private static String note(String id, String text, String signedDate, String isProtected) {
        return "{\"NOTE_ID\": \"" + id + "\", \"NOTES\": \"" + text + "\", \"SIGNED_DATE\": \"" + signedDate + "\","
                + " \"NOTES_DATE\": \"2026-12-15 09:00:00\", \"PROTECTED_NOTE\": \"" + isProtected + "\", \"VIEW_ALLOWED\": \"N\","
                + " \"WRITER_USER_MRNO\": \"" + USER_MRNO + "\", \"WRITER_USER_NAME\": \"SAMPLE NURSE\", \"NOTE_TYPE\": \"F\","
                + " \"NOTE_TYPE_DESC\": \"Follow-up\", \"PATIENT_MRNO\": \"" + PATIENT_MRNO + "\"}";
    }

    private FollowupNotesActivity openNotes(String notes) throws Exception {
        answer("notes/get_notes", ok(notes));
        answer("patients/get_emr_restriction", ok("\"\""));
        final FollowupNotesActivity screen = open(FollowupNotesActivity.class, "notes", null, patient("B-12", "A-1"));
        // && binds before ||, so for an empty list the wait ends at once. A non-empty list waits
        // for one get_notes request and at least one row.
        Dart.idleUntil(() -> count("notes/get_notes") == 1 && rows(screen) > 0 || notes.equals("[]"));
        return screen;
    }

    private static int rows(FollowupNotesActivity screen) {
        final RecyclerView list = screen.findViewById(R.id.app_list);
        // A list with no adapter yet counts as empty rather than failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(FollowupNotesActivity screen) {
        final RecyclerView list = screen.findViewById(R.id.app_list);
        // Measuring and laying out at 720 by 1280 forces a layout pass, so the layout manager
        // holds a view for position 0 to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** Taps the first note and lets it open or stay closed; returns the height of its text. */
    private static int tapFirstNote(FollowupNotesActivity screen) {
        row(screen).performClick();
        // One second lets the open or close run its course. The row is then fetched again, and a
        // child_container height of 0 means the note stayed closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return row(screen).findViewById(R.id.child_container).getLayoutParams().height;
    }

    private static void type(FollowupNotesActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.input_note)).setText(text);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirms the newest dialog and runs what its click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProtectedNoteOpensOnlyAfterAuthorization() throws Exception {
        // The refusal is set before the list loads, so N1 is checked for authorisation and
        // restriction during the load and then stays closed.
        answer("patients/is_authorized", failed("You are not authorized to view this note."));
        final FollowupNotesActivity screen = openNotes("[" + note("N1", "Private history", "2026-12-15 09:00:00", "Y") + "]");
        assertEquals("N1", query(sent("patients/is_authorized"), "P_NOTE_ID"));
        assertEquals("N1", query(sent("patients/get_emr_restriction"), "P_REFERENCE_KEY"));
        assertEquals(0, tapFirstNote(screen));
        screen.findViewById(R.id.sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the note still closed, signing does not show its text.
        assertFalse(dialogShowsNow("Private history"));

        answer("patients/is_authorized", ok("\"\""));
        ((NavigationView) screen.findViewById(R.id.nav_filter)).getMenu().performIdentifierAction(R.id.filter_1_week, 0);
        // Picking the one-week filter reloads the list. The second authorisation check, now
        // answered OK, lets the note open and show its text on sign.
        Dart.idleUntil(() -> count("patients/is_authorized") == 2);
        settle();
        assertTrue(tapFirstNote(screen) > 0);
        screen.findViewById(R.id.sign).performClick();
        assertTrue(dialogShows("Private history"));
    }

    @Test
    public void aReasonIsAskedAndAuthorizedBeforeAProtectedNoteOpens() throws Exception {
        // This failed reply, tagged Protected Note, makes the screen ask for a reason.
        answer("patients/is_authorized", "{\"status\": false, \"message\": \"Please type your reason\", \"tag\": \"Protected Note\", \"result\": \"\"}");
        final FollowupNotesActivity screen = openNotes("[" + note("N1", "Private history", "2026-12-15 09:00:00", "Y") + "]");
        assertTrue(dialogShows("Please type your reason"));
        final AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with an empty reason puts an error on the field and keeps the dialog up.
        assertEquals("Please enter the reason", ((EditText) reason.findViewById(R.id.input_reason)).getError().toString());

        ((EditText) reason.findViewById(R.id.input_reason)).setText("Treating physician");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next check is answered OK before the password is given, and the second is_authorized
        // request carries the typed reason as P_CHECK_REASON.
        answer("patients/is_authorized", ok("\"\""));
        authorize();
        Dart.idleUntil(() -> count("patients/is_authorized") == 2);
        settle();
        assertEquals("Treating physician", query(sent("patients/is_authorized"), "P_CHECK_REASON"));
        assertTrue(tapFirstNote(screen) > 0);
    }

    @Test
    public void aNoteIsSavedAsDraftThenSignedAndASignedNoteTakesAnAddendum() throws Exception {
        final FollowupNotesActivity screen = openNotes("[]");
        screen.findViewById(R.id.add).performClick();
        type(screen, "Patient stable");
        answer("notes/post_note", ok("\"\""));
        screen.findViewById(R.id.save).performClick();
        // Saving an unsigned note shows the sign-within-24-hours notice, and the post carries save
        // mode D with the typed text.
        assertTrue(dialogShows("Kindly sign this note within 24 hrs otherwise this note will be deleted automatically. Unsigned notes are not visible to others."));
        assertEquals("D", body(sent("notes/post_note"), "P_SAVE_MODE"));
        assertEquals("Patient stable", body(sent("notes/post_note"), "P_NOTE_TEXT"));

        // Confirming the notice reloads the list, which now holds draft N2 with no signed date.
        // The wait also needs one restriction request for that note.
        answer("notes/get_notes", ok("[" + note("N2", "Patient stable", "", "N") + "]"));
        confirm();
        Dart.idleUntil(() -> count("notes/get_notes") == 2 && rows(screen) == 1 && count("patients/get_emr_restriction") == 1);
        settle();
        assertTrue(tapFirstNote(screen) > 0);
        assertEquals("Patient stable", ((EditText) screen.findViewById(R.id.input_note)).getText().toString());
        // Signing the opened draft, once the password is given, posts save mode S for N2.
        screen.findViewById(R.id.sign).performClick();
        authorize();
        assertTrue(dialogShows("Note signed successfully"));
        assertEquals("S", body(sent("notes/post_note"), "P_SAVE_MODE"));
        assertEquals("N2", body(sent("notes/post_note"), "P_NOTE_ID"));

        // After signing, the reload returns N2 with a signed date. Add then starts an addendum,
        // which validate_addendum checks with master N2.
        answer("notes/get_notes", ok("[" + note("N2", "Patient stable", "2026-12-15 10:00:00", "N") + "]"));
        confirm();
        Dart.idleUntil(() -> count("notes/get_notes") == 3 && rows(screen) == 1 && count("patients/get_emr_restriction") == 2);
        settle();
        tapFirstNote(screen);
        answer("notes/validate_addendum", ok("\"OK\""));
        screen.findViewById(R.id.add).performClick();
        Dart.idleUntil(() -> screen.findViewById(R.id.view_edit_mode).getVisibility() == View.VISIBLE);
        assertEquals("N2", query(sent("notes/validate_addendum"), "P_MASTER_NOTE_ID"));
        type(screen, "Discharged home");
        screen.findViewById(R.id.sign).performClick();
        authorize();
        assertTrue(dialogShows("Note signed successfully"));
        // The addendum posts N2 as its master with an empty note id.
        assertEquals("N2", body(sent("notes/post_note"), "P_MASTER_NOTE_ID"));
        assertEquals("", body(sent("notes/post_note"), "P_NOTE_ID"));
    }

    @Test
    public void aDraftSignedAfterLeavingAnAddendumWithBackKeepsItsOwnMaster() throws Exception {
        // N2 is signed and N3 is a draft. An addendum is started on N2 and left with Back, and
        // then the draft at position 1 is opened.
        final FollowupNotesActivity screen = openNotes("[" + note("N2", "Patient stable", "2026-12-15 10:00:00", "N") + ", " + note("N3", "Draft text", "", "N") + "]");
        settle();
        tapFirstNote(screen);
        answer("notes/validate_addendum", ok("\"OK\""));
        screen.findViewById(R.id.add).performClick();
        Dart.idleUntil(() -> screen.findViewById(R.id.view_edit_mode).getVisibility() == View.VISIBLE);
        screen.onBackPressed();
        ((RecyclerView) screen.findViewById(R.id.app_list)).getLayoutManager().findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Draft text", ((EditText) screen.findViewById(R.id.input_note)).getText().toString());
        answer("notes/post_note", ok("\"\""));
        screen.findViewById(R.id.sign).performClick();
        authorize();
        // The draft is signed under its own id with no master, so leaving the addendum dropped N2
        // as master.
        assertEquals("N3", body(sent("notes/post_note"), "P_NOTE_ID"));
        assertEquals("", body(sent("notes/post_note"), "P_MASTER_NOTE_ID"));
    }

    /** The template search; the templates come after the screen is up (on the user's retry), as on a device. */
    private NoteTemplatesActivity openTemplates() throws Exception {
        final NoteTemplatesActivity screen = open(NoteTemplatesActivity.class, "templates", null, patient("B-12", "A-1"));
        // sent waits for the first get_templates request, which has no reply set yet. The dialog
        // that follows is what the test confirms once the reply is in place.
        sent("notes/get_templates");
        Dart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        answer("notes/get_templates", ok("[{\"TEMPLATE_ID\": \"T1\", \"DESCRIPTION\": \"PAIN ASSESSMENT\", \"NOTE_TYPE\": \"F\"}]"));
        confirm();
        // The search gets its adapter only after the confirmed request returns the templates.
        Dart.idleUntil(() -> templateSearch(screen).getAdapter() != null);
        return screen;
    }

    private static AutoCompleteTextView templateSearch(NoteTemplatesActivity screen) {
        // The search box is the options menu's action view, and its text field is found by the
        // appcompat search_src_text id.
        final SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView();
        return search.findViewById(androidx.appcompat.R.id.search_src_text);
    }

    @Test
    public void aTemplatedNoteIsSignedOnceItsRequiredFieldIsFilled() throws Exception {
        final NoteTemplatesActivity screen = openTemplates();
        // One header parameter and one required text parameter are served, and the list shows a
        // single row for them.
        answer("notes/get_template_parameters", ok("[{\"PARAMETER_ID\": \"H1\", \"DESCRIPTION\": \"HISTORY\", \"PARAMETER_TYPE\": \"H\", \"TEMPLATE_ID\": \"T1\", \"DISPLAY_ORDER\": \"1\"},"
                + " {\"PARAMETER_ID\": \"P1\", \"DESCRIPTION\": \"COMPLAINT\", \"PARAMETER_TYPE\": \"T\", \"REQUIRED\": \"Y\", \"TEMPLATE_ID\": \"T1\", \"DISPLAY_ORDER\": \"2\"}]"));
        // Calls the suggestion listener for position 0 directly, which chooses T1 as a tap on the
        // first suggestion would.
        templateSearch(screen).getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("T1", query(sent("notes/get_template_parameters"), "P_TEMPLATE_ID"));
        final RecyclerView list = screen.findViewById(R.id.app_list);
        Dart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        answer("notes/post_note_template", "{\"status\": true, \"message\": \"Note template signed\", \"tag\": \"\", \"result\": \"\"}");
        // Signing with the required field empty does not reach the clinic choice.
        screen.findViewById(R.id.sign).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialogShowsNow("Select Clinic"));

        // A layout pass builds the row so its first value field can be filled.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        ((EditText) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.input_first_value)).setText("Headache");
        screen.findViewById(R.id.sign).performClick();
        // With the field filled, signing asks for a clinic. Confirming posts the template with T1
        // and the typed value among its parameters.
        assertTrue(dialogShows("Select Clinic"));
        confirm();
        assertTrue(dialogShows("Note template signed"));
        final org.json.JSONObject post = new org.json.JSONObject(sent("notes/post_note_template").body);
        assertEquals("T1", post.optString("P_TEMPLATE_ID"));
        assertTrue(post.optJSONArray("P_TEMPLATE_PARAMETERS").toString().contains("Headache"));
    }
}
