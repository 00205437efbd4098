/*
 * Robolectric tests for the employee leave screens, run against a stub server whose recorded
 * requests are checked by path, query and posted fields. Each test first loads a list through
 * applications() or queue(), and both are fed the same two records from TWO_LEAVES. The test then
 * drives the views by tapping rows, spinners, date dialogs and menu items. The list load is the
 * first recorded request in every test, so the later calls and posts are found by their place in
 * server.requests or through request(). Dialog messages are read and dismissed with press before
 * the next step.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApplicationActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApprovalActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveEntryActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveTrackActivity;

/** My leave applications and their tracking, applying for leave, and the approvals queue with approving and rejecting. */
public class LeaveTest extends EmployeeTest {

    /**
     * Builds one leave record as JSON in which only the serial and the two dates vary.
     * APPLICANT_SERIAL_NO is the serial with a 7 put in front, so serial 5 gives 75 and serial 6
     * gives 76, the values the reject and approve posts are expected to carry. TOTAL_LEAVE_DAYS is
     * fixed at 3 whatever the dates are.
     */
    static String leave(String serial, String from, String to) {
        return "{\"EMP_LEAVE_SERIAL_NO\": \"" + serial + "\", \"APPLICANT_NAME\": \"SAMPLE APPLICANT\", \"ENTERED_DATE\": \"2026-12-01 09:30:00\","
                + " \"LEAVE_START_DATE\": \"" + from + "\", \"LEAVE_END_DATE\": \"" + to + "\", \"TOTAL_LEAVE_DAYS\": 3,"
                + " \"LEAVE_REASON\": \"Family visit\", \"LEAVE_TYPE_ID\": \"1\", \"LEAVE_TYPE\": \"Annual\", \"APPROVED\": \"Pending\","
                + " \"ACTOR_NAME\": \"DR SUBSTITUTE\", \"APPLICANT_MRNO\": \"20000000000002\", \"APPLICANT_SERIAL_NO\": \"7" + serial + "\","
                + " \"EHC_QUEUE\": \"Q1\", \"ACTING_FOR\": \"30000000000003\", \"USER_ID\": \"U9\", \"DEPARTMENT\": \"Surgery\", \"DESIGNATION\": \"Nurse\"}";
    }

    /**
     * The first record spans three days within one month and the second starts and ends on the
     * same day, so each list has to show both a collapsed range and a single date.
     */
    private static final String TWO_LEAVES = "[" + leave("5", "2026-12-10", "2026-12-12") + "," + leave("6", "2026-12-20", "2026-12-20") + "]";

    /**
     * Puts the history reply in place, opens the leaveRequests route and waits until both records
     * are bound. The history load is therefore the first recorded request in every test that
     * starts here.
     */
    private LeaveApplicationActivity applications() throws Exception {
        answer("leave/get_history", ok(TWO_LEAVES));
        final LeaveApplicationActivity activity = route("leaveRequests");
        await(activity.findViewById(R.id.app_list), 2);
        return activity;
    }

    /**
     * Works like applications() but for the approvals queue, which is fed the same two records
     * from the queue endpoint.
     */
    private LeaveApprovalActivity queue() throws Exception {
        answer("leave/get_leave_q_approval", ok(TWO_LEAVES));
        final LeaveApprovalActivity activity = route("leaveApproval");
        await(activity.findViewById(R.id.app_list), 2);
        return activity;
    }

    /**
     * The history request carries only the user's MR number. A range inside one month prints the
     * month and year once, a one-day leave prints a single date, and the row texts are compared
     * after plain().
     */
    @Test
    public void listsMyApplicationsWithTheirWholeDateRange() throws Exception {
        final RecyclerView list = applications().findViewById(R.id.app_list);
        assertEquals("/rest/leave/get_history", server.requests.get(0).path);
        assertEquals("P_USER_MRNO=" + MRNO, server.requests.get(0).query);
        assertEquals("Dec 10 – 12, 2026", plain(text(row(list, 0), R.id.text_leave_date_range)));
        assertEquals("Dec 20, 2026", plain(text(row(list, 1), R.id.text_leave_date_range)));
        assertEquals("Annual", text(row(list, 0), R.id.text_leave_type));
    }

    /**
     * Tapping the second row opens the track screen for serial 6, the second record's serial,
     * which is sent together with the user's MR number.
     */
    @Test
    public void tracksTheTappedApplication() throws Exception {
        final RecyclerView list = applications().findViewById(R.id.app_list);
        answer("leave/get_track", ok("[{\"APPLICANT_SERIAL_NO\": \"1\", \"DECIDING_USER\": \"DR HEAD\", \"DECIDING_TRN_DATE\": \"2026-12-02 10:00:00\","
                + " \"REMARKS\": \"\", \"STATUS\": \"Approved\"}, {\"APPLICANT_SERIAL_NO\": \"2\", \"DECIDING_USER\": \"HR OFFICER\","
                + " \"DECIDING_TRN_DATE\": \"2026-12-03 11:00:00\", \"REMARKS\": \"Enjoy\", \"STATUS\": \"Approved\"}]"));
        row(list, 1).performClick();
        final LeaveTrackActivity track = started();
        final RecyclerView approvers = track.findViewById(R.id.app_list);
        await(approvers, 2);
        assertEquals("P_USER_MRNO=" + MRNO + "&P_EMP_LEAVE_SERIAL_NO=6", request(2).query);
        assertEquals("DR HEAD", text(row(approvers, 0), R.id.text_approver_name));
        // The first approver's REMARKS is empty, so its remarks view is GONE rather than shown
        // blank, while the second approver's remarks are displayed.
        assertEquals(android.view.View.GONE, row(approvers, 0).findViewById(R.id.view_remarks).getVisibility());
        assertEquals("Enjoy", text(row(approvers, 1), R.id.text_remarks));
    }

    /**
     * Opens the date dialog of the given field and sets the picker. DatePicker months count from
     * zero, so month 11 is the twelfth month. The positive button confirms the choice.
     */
    private static void pickDate(LeaveEntryActivity entry, int viewId, int day) {
        entry.findViewById(viewId).performClick();
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(2026, 11, day);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void appliesForLeaveWithBothSubstitutes() throws Exception {
        answer("leave/get_balance", ok("[{\"LEAVE_TYPE_ID\": \"1\", \"DESCRIPTION\": \"Annual\", \"LEAVE_BALANCE\": \"12\"},"
                + " {\"LEAVE_TYPE_ID\": \"2\", \"DESCRIPTION\": \"Casual\", \"LEAVE_BALANCE\": \"4\"}]"));
        answer("leave/get_substitute", ok("[{\"MRNO\": \"40000000000004\", \"NAME\": \"DR ADMIN\"}, {\"MRNO\": \"50000000000005\", \"NAME\": \"DR CLINIC\"}]"));
        answer("leave/get_dummy_leave_days", ok("{\"TOTAL_DAYS\": \"3\", \"LEAVE_DAYS\": [{\"LEAVE_DATE\": \"2026-12-10\", \"LEAVE_DAY\": \"Thu\", \"APPROVED\": \"N\"},"
                + " {\"LEAVE_DATE\": \"2026-12-11\", \"LEAVE_DAY\": \"Fri\", \"APPROVED\": \"N\"}, {\"LEAVE_DATE\": \"2026-12-12\", \"LEAVE_DAY\": \"Sat\", \"APPROVED\": \"N\"}]}"));
        answer("leave/post_leave_entry", ok("\"\""));
        applications().findViewById(R.id.add_leave).performClick();
        final LeaveEntryActivity entry = started();
        final Spinner types = entry.findViewById(R.id.spinner_leave_type);
        // The balance reply has two types but the spinner holds three, and the substitute spinners
        // are picked at positions 1 and 2 for the first and second substitute, so position 0 in
        // each is not a record from the reply. Four requests at this point are the history load
        // plus three loads from the entry screen, one of them asking for substitutes of type C.
        Dart.idleUntil(() -> types.getCount() == 3 && server.requests.size() == 4);
        assertTrue(server.requests.stream().anyMatch(r -> r.query.equals("P_APPLICANT_MRNO=" + MRNO + "&P_SUBSTITUTE_TYPE=C")));

        // Forwarding before a leave type is chosen stops at a message and sends no post.
        shadowOf(entry).clickMenuItem(R.id.action_forward_leave);
        assertEquals("Please select the leave type.", message());
        press(DialogInterface.BUTTON_POSITIVE);

        // Position 2 selects the second balance entry, type 2, which both the days query and the
        // post carry.
        types.setSelection(2);
        ((Spinner) entry.findViewById(R.id.spinner_substitute_admin)).setSelection(1);
        ((Spinner) entry.findViewById(R.id.spinner_substitute_clinical)).setSelection(2);
        pickDate(entry, R.id.view_start_date, 10);
        pickDate(entry, R.id.view_end_date, 12);
        // Choosing the end date fires the leave-days query as the sixth request and shows a dialog
        // listing the days. The query sends the dates as day, short month name and year, with
        // P_SHORT_LEAVE=N.
        Dart.idleUntil(() -> server.requests.size() == 6 && dialog().getListView() != null);
        assertEquals("P_MRNO=" + MRNO + "&P_LEAVE_TYPE_ID=2&P_START_DATE=10-Dec-2026&P_END_DATE=12-Dec-2026&P_SHORT_LEAVE=N", server.requests.get(5).query);
        press(DialogInterface.BUTTON_POSITIVE);
        // The total shown comes from TOTAL_DAYS in the days reply, 3 here, and the post sends the
        // same value as P_TOTAL_LEAVE_DAYS.
        assertEquals("3", text(entry, R.id.text_leave_total_days));
        ((EditText) entry.findViewById(R.id.input_reason)).setText("Family visit");
        shadowOf(entry).clickMenuItem(R.id.action_forward_leave);

        // Each posted field is read with sent(). The two substitute MR numbers come from the
        // chosen spinner positions, and a full-day leave sends N as its half.
        final stub.server.StubServer.Request post = request(7);
        assertEquals("/rest/leave/post_leave_entry", post.path);
        assertEquals("2", sent(post, "P_LEAVE_TYPE_ID"));
        assertEquals("40000000000004", sent(post, "P_ACTOR_MRNO"));
        assertEquals("50000000000005", sent(post, "P_ACTOR_MRNO_CLINICAL"));
        assertEquals("10-Dec-2026", sent(post, "P_FROM_DATE"));
        assertEquals("12-Dec-2026", sent(post, "P_TO_DATE"));
        assertEquals("3", sent(post, "P_TOTAL_LEAVE_DAYS"));
        assertEquals("N", sent(post, "P_SHORT_LEAVE_HALF"));
        assertEquals("Leave forwarded successfully", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the success message finishes the entry screen.
        assertTrue(entry.isFinishing());
    }

    /**
     * A half-day leave with a single balance type, so the spinner holds two entries. The empty
     * substitute list does not block forwarding.
     */
    @Test
    public void sendsAShortLeaveAsHalfADay() throws Exception {
        answer("leave/get_balance", ok("[{\"LEAVE_TYPE_ID\": \"1\", \"DESCRIPTION\": \"Annual\", \"LEAVE_BALANCE\": \"12\"}]"));
        answer("leave/get_substitute", ok("[]"));
        answer("leave/get_dummy_leave_days", ok("{\"TOTAL_DAYS\": \"0.5\", \"LEAVE_DAYS\": [{\"LEAVE_DATE\": \"2026-12-10\", \"LEAVE_DAY\": \"Thu\", \"APPROVED\": \"N\"}]}"));
        answer("leave/post_leave_entry", ok("\"\""));
        applications().findViewById(R.id.add_leave).performClick();
        final LeaveEntryActivity entry = started();
        final Spinner types = entry.findViewById(R.id.spinner_leave_type);
        Dart.idleUntil(() -> types.getCount() == 2 && server.requests.size() == 4);
        types.setSelection(1);
        pickDate(entry, R.id.view_start_date, 10);
        // Ticking short leave and choosing the first half reruns the days query, and that query
        // now ends with P_SHORT_LEAVE=Y.
        tap(entry, R.id.check_short_leave);
        tap(entry, R.id.rb_first_half);
        assertTrue(request(6).query.endsWith("&P_SHORT_LEAVE=Y"));
        settle();
        // Tapping the total opens the days dialog. The 0.5 total comes from the reply, and the
        // post sends F for the first half.
        tap(entry, R.id.view_total_days);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0.5", text(entry, R.id.text_leave_total_days));
        ((EditText) entry.findViewById(R.id.input_reason)).setText("Family visit");
        shadowOf(entry).clickMenuItem(R.id.action_forward_leave);

        final stub.server.StubServer.Request post = request(7);
        assertEquals("0.5", sent(post, "P_TOTAL_LEAVE_DAYS"));
        assertEquals("F", sent(post, "P_SHORT_LEAVE_HALF"));
    }

    /**
     * Queue rows show the applicant, ACTOR_NAME as the substitute person, and the same collapsed
     * date range as the applications list.
     */
    @Test
    public void queuesApplicationsForApproval() throws Exception {
        final RecyclerView list = queue().findViewById(R.id.app_list);
        assertEquals("/rest/leave/get_leave_q_approval", server.requests.get(0).path);
        assertEquals("SAMPLE APPLICANT", text(row(list, 0), R.id.text_applicant_name));
        assertEquals("DR SUBSTITUTE", text(row(list, 0), R.id.text_substitute_person));
        assertEquals("Dec 10 – 12, 2026", plain(text(row(list, 0), R.id.text_date_to_from)));
    }

    /**
     * The remarks typed into the second row go with its approval. The value sent under
     * P_EMP_LEAVE_SERIAL_NO is 76, which is the row's APPLICANT_SERIAL_NO rather than its serial
     * 6. Dismissing the server's message reloads the queue as the next recorded request.
     */
    @Test
    public void approvesWithTheRemarksAndReloads() throws Exception {
        final RecyclerView list = queue().findViewById(R.id.app_list);
        answer("leave/post_leave_approve", okWith("Leave approved", "\"\""));
        ((EditText) row(list, 1).findViewById(R.id.input_rejections_remarks)).setText("Granted");
        row(list, 1).findViewById(R.id.approve).performClick();
        final stub.server.StubServer.Request post = request(2);
        assertEquals("/rest/leave/post_leave_approve", post.path);
        assertEquals("76", sent(post, "P_EMP_LEAVE_SERIAL_NO"));
        assertEquals("Granted", sent(post, "P_REMARKS"));
        assertEquals(MRNO, sent(post, "P_USER_MRNO"));
        assertEquals("Leave approved", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("/rest/leave/get_leave_q_approval", request(3).path);
    }

    /**
     * Rejecting with empty remarks sends nothing, so the count stays at the one queue load, and it
     * sets the remarks error on that row's field. Once remarks are filled in, the cancel post
     * carries 75, the first row's APPLICANT_SERIAL_NO.
     */
    @Test
    public void rejectsOnlyWithRemarks() throws Exception {
        final RecyclerView list = queue().findViewById(R.id.app_list);
        answer("leave/post_leave_cancel", okWith("Leave rejected", "\"\""));
        row(list, 0).findViewById(R.id.reject).performClick();
        Dart.idleUntil(() -> true);
        assertEquals(1, server.requests.size());
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.text_error_remarks),
                String.valueOf(((EditText) row(list, 0).findViewById(R.id.input_rejections_remarks)).getError()));

        ((EditText) row(list, 0).findViewById(R.id.input_rejections_remarks)).setText("Short of staff");
        row(list, 0).findViewById(R.id.reject).performClick();
        final stub.server.StubServer.Request post = request(2);
        assertEquals("/rest/leave/post_leave_cancel", post.path);
        assertEquals("75", sent(post, "P_APPLICANT_SERIAL_NO"));
        assertEquals("Short of staff", sent(post, "P_REMARKS"));
        assertEquals("Leave rejected", message());
    }
}
