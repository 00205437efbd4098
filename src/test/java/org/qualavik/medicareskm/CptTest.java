/*
 * Drives the physician CPT approval flow from the pending queue to a posted decision. detail()
 * pairs the four cpt endpoints with canned replies, opens the pendingApproval route, checks the
 * first queue row and taps it to reach the detail screen that each test then works on. Approve,
 * reject and forward all end in signAndExpect, which types a password into the newest dialog,
 * confirms it and compares the fields sent to cpt/post_cpt_decision. The DURATION_RESTRICTED value
 * given to cpt() decides the event id used to query the doctors list and whether approving warns
 * first.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.qualavik.apputils.utils.StringUtils;
import org.robolectric.shadows.ShadowDialog;

/** CPTs pending my approval, their detail, and the approve, reject and forward decisions. */
public class CptTest extends PhysicianTest {

    /**
     * One record serves both the queue reply and the detail's CPT_INFO, so the serial 9001 and
     * short id CT-HEAD match on both screens; only the restricted flag varies, "Y" or "N" in these
     * tests.
     */
    private static String cpt(String restricted) {
        return "{\"SHORT_CPT_ID\": \"CT-HEAD\", \"DESCRIPTION\": \"CT SCAN HEAD\", \"OC_SERIAL_NO\": \"9001\", \"OBJECT_CODE\": \"S94CPT00001\","
                + " \"DURATION_RESTRICTED\": \"" + restricted + "\", \"DURATION_HOURS\": \"48\", \"REQUEST_DATE\": \"2026-12-15 10:00:00\","
                + " \"ORDER_DATE\": \"2026-12-15 09:30\", \"MRNO\": \"20000000000002\", \"NAME\": \"SAMPLE PATIENT\"}";
    }

    /** The queue from the Flutter route, and the request that its first row opens. */
    private Activity detail(String restricted) throws Exception {
        // The replies are registered before route() because the queue is requested as soon as the
        // screen opens.
        answer("cpt/get_pending_approval_queue", ok("[" + cpt(restricted) + "]"));
        answer("cpt/get_cpt_detail", ok("{\"CPT_INFO\": " + cpt(restricted) + ", \"CPT_LOG\": [{\"SERIAL_NO\": \"1\", \"PERFORMED_BY\": \"DR REQUESTER\","
                + " \"CURR_EVENT\": \"REQUESTED\", \"REMARKS\": \"Headache for a week\", \"EVENT_DATE\": \"2026-12-15 09:30\"}]}"));
        answer("cpt/get_doctors_lov", ok("[{\"DOCTOR_MRNO\": \"50000000000005\", \"NAME\": \"DR RADIOLOGIST\", \"ROLE_ID\": \"3\"}]"));
        answer("cpt/post_cpt_decision", done("Decision saved."));
        final Activity queue = route("pendingApproval", null, null);
        assertEquals(USER, query("cpt/get_pending_approval_queue", "P_USER_MRNO"));
        // NAME arrives as "SAMPLE PATIENT" but the row text is checked as "Sample Patient", so
        // this also covers the casing the list applies.
        assertTrue(texts(row(queue.findViewById(R.id.app_list), 0)).contains("Sample Patient"));
        row(queue.findViewById(R.id.app_list), 0).performClick();
        return started();
    }

    /**
     * Always the most recent dialog, so after each click it returns whichever came last: the
     * warning, the remarks box or the sign dialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Signs the open sign dialog with the password and checks the decision that was posted. */
    private void signAndExpect(String event, String remarks, String forwardTo) throws Exception {
        ((EditText) dialog().findViewById(R.id.user_password)).setText("secret");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted decision complete before its body is read.
        idle();
        assertEquals("9001", body("cpt/post_cpt_decision", "P_OC_SERIAL_NO"));
        assertEquals(event, body("cpt/post_cpt_decision", "P_EVENT"));
        assertEquals(remarks, body("cpt/post_cpt_decision", "P_REMARKS"));
        assertEquals(forwardTo, body("cpt/post_cpt_decision", "P_FORWARD_TO"));
        // The server's "Decision saved." text must appear in the dialog shown after the post.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Decision saved."));
    }

    @Test
    public void theQueueOpensTheRequestWithItsLog() throws Exception {
        final Activity screen = detail("N");

        // With restricted "N" the doctors list is asked for with event id 104; the restricted test
        // below expects 427.
        assertEquals("9001", query("cpt/get_cpt_detail", "P_OC_SERIAL_NO"));
        assertEquals("104", query("cpt/get_doctors_lov", "P_EVENT_ID"));
        assertEquals("20000000000002", query("cpt/get_doctors_lov", "P_MRNO"));
        // The log entry with the requester's remarks is checked at list position 1.
        assertTrue(texts(row(screen.findViewById(R.id.app_list), 1)).contains("Headache for a week"));
        final TextView date = row(screen.findViewById(R.id.app_list), 1).findViewById(R.id.text_decision_date);
        // The expected date is built with the same StringUtils parse and format, so the check does
        // not depend on the display format.
        assertEquals(StringUtils.formatDisplayDate(screen, StringUtils.parseDateTime("2026-12-15 09:30")), date.getText().toString());
    }

    @Test
    public void approvingARestrictedCptWarnsAndThenSigns() throws Exception {
        final Activity screen = detail("Y");
        assertEquals("427", query("cpt/get_doctors_lov", "P_EVENT_ID"));

        screen.findViewById(R.id.btn_cpt_approve).performClick();
        // The warning carries the short id and DURATION_HOURS 48 from the record.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Cpt approval alert CT-HEAD 48"));
        // Accepting the warning opens the sign dialog, so an approval posts event "A" with empty
        // remarks and forward target.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        signAndExpect("A", "", "");
    }

    @Test
    public void rejectingNeedsRemarks() throws Exception {
        final Activity screen = detail("N");

        screen.findViewById(R.id.btn_cpt_reject).performClick();
        final AlertDialog remarksDialog = dialog();
        final EditText remarks = remarksDialog.findViewById(R.id.input_reason);
        // Confirming with empty remarks sets an error on the field and keeps this same dialog open
        // for the second attempt.
        remarksDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter remarks", remarks.getError().toString());

        remarks.setText("Not indicated");
        remarksDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        signAndExpect("R", "Not indicated", "");
    }

    @Test
    public void forwardingSendsTheChosenDoctor() throws Exception {
        final Activity screen = detail("N");

        screen.findViewById(R.id.btn_cpt_forward).performClick();
        // The search field of the options menu's search view, whose adapter holds the doctors to
        // forward to.
        final AutoCompleteTextView search = screen.findViewById(androidx.appcompat.R.id.search_src_text);
        settle();
        // A null adapter means the doctors arrived before the menu existed, so nothing was
        // attached to the field.
        if (search.getAdapter() == null) {
            // The doctors came before the options menu, so the user pulls to refresh.
            final java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
            Dart.idleUntil(() -> search.getAdapter() != null);
        }
        // Position 0 is the only doctor in the reply, whose MRNO 50000000000005 must be posted as
        // P_FORWARD_TO.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        signAndExpect("F", "", "50000000000005");
    }
}
