/*
 * Drives the employee travel screens against the stub server. Each test queues canned JSON replies
 * with answer before the step that causes the call. It then opens a screen by route and waits with
 * await until the list holds the expected rows. Finally it checks both what the rows show and the
 * query or form fields that were sent. myRequests and review build the two shared starting points,
 * and decide runs an accept or reject post and its closing dialog from a loaded review screen.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveEntryActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.RequestApprovalHistoryActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.RequestDetailActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelApprovalActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelRequestActivity;
import org.robolectric.RuntimeEnvironment;

/** My travel requests and their approval trail, the approvals queue, and accepting or rejecting a request. */
public class TravelTest extends EmployeeTest {

    /**
     * Builds one request as JSON text in which only the number and place vary; revision 2, the
     * advance of 5000 and the PKR code are fixed, which is why later asserts expect
     * P_REVISION_NO=2 and "5000 PKR" on any row.
     */
    static String request(String no, String place) {
        return "{\"REQUEST_NO\": \"" + no + "\", \"REVISION_NO\": \"2\", \"REQUEST_DATE\": \"2027-01-20 10:15:00\", \"PLACE_OF_VISIT\": \"" + place + "\","
                + " \"DEPARTURE_DATE\": \"2027-02-01\", \"RETURN_DATE\": \"2027-02-03\", \"VISIT_PURPOSE\": \"Conference\", \"MODE_DESC\": \"Air\","
                + " \"MODE_TYPE\": \"Air\", \"TRAVEL_TYPE_DESC\": \"Hotel\", \"ACCOMODATION_DESC\": \"Hotel\", \"TRAVEL_ROUTE\": \"LHR-KHI-LHR\","
                + " \"STATUS_DESC\": \"In process\", \"REQUEST_ADVANCE_AMOUNT\": \"5000\", \"SHORT_CODE\": \"PKR\", \"REQUEST_TYPE\": \"Official\","
                + " \"MRNO\": \"20000000000002\", \"NAME\": \"SAMPLE TRAVELLER\", \"DEPARTMENT\": \"Surgery\", \"DESIGNATION\": \"Consultant\"}";
    }

    /**
     * Numbers 11 and 12 in that order, so row 0 is Karachi and row 1 is Islamabad; tests that tap
     * row 1 then expect request number 12 in the sent query.
     */
    private static final String TWO_REQUESTS = "[" + request("11", "Karachi") + "," + request("12", "Islamabad") + "]";

    /**
     * Opens the user's own request list with TWO_REQUESTS as the history reply and returns it once
     * it holds two rows; callers read the history call as server.requests index 0.
     */
    private RecyclerView myRequests() throws Exception {
        answer("travel/get_history", ok(TWO_REQUESTS));
        final RecyclerView list = ((TravelRequestActivity) route("travelRequests")).findViewById(R.id.app_list);
        await(list, 2);
        return list;
    }

    /** The approvals queue opened, its second request tapped: the review screen with the request loaded. */
    private RequestDetailActivity review() throws Exception {
        // All three replies are queued up front because tapping a row sets off the photo call and
        // then the detail call; the detail reply holds only request 12, matching row 1.
        answer("travel/get_requests_queue", ok(TWO_REQUESTS));
        answer("auth/get_image", ok("{\"IMAGE\": \"\", \"AGE\": \"45 Y\"}"));
        answer("travel/get_request_detail", ok("[" + request("12", "Islamabad") + "]"));
        final RecyclerView list = ((TravelApprovalActivity) route("travelApproval")).findViewById(R.id.app_list);
        await(list, 2);
        row(list, 1).performClick();
        final RequestDetailActivity detail = started();
        // The content view turning VISIBLE is what marks the load as done here, so callers can
        // assert on filled fields straight away.
        Dart.idleUntil(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void listsMyRequestsAndItsPlusOpensTheLeaveForm() throws Exception {
        final RecyclerView list = myRequests();
        // The own-history call sends only the user's number under P_USER_MRNO, where the approvals
        // queue uses P_MRNO.
        assertEquals("P_USER_MRNO=" + MRNO, server.requests.get(0).query);
        assertEquals("Karachi", text(row(list, 0), R.id.text_visit_place));
        // The departure and return dates collapse into one range string, compared after plain so
        // only its visible text counts.
        assertEquals("Feb 1 – 3, 2027", plain(text(row(list, 0), R.id.text_travel_date_range)));
        assertEquals("5000 PKR", text(row(list, 0), R.id.text_advance_amount));
        ((TravelRequestActivity) list.getContext()).findViewById(R.id.add_travel_request).performClick();
        assertTrue(started() instanceof LeaveEntryActivity);
    }

    @Test
    public void showsTheTrailOfTheTappedRequest() throws Exception {
        final RecyclerView list = myRequests();
        // Two decisions, the first with empty REMARKS, so the test can compare a row without
        // remarks against one with them.
        answer("travel/get_history_detail", ok("[{\"AUTHORITY_NAME\": \"DR HEAD\", \"AUTHORITY_TYPE_DESC\": \"Head of department\","
                + " \"DECISION\": \"Approved\", \"REMARKS\": \"\", \"DECISION_DATE\": \"2027-01-21 09:00:00\"},"
                + " {\"AUTHORITY_NAME\": \"CEO OFFICE\", \"AUTHORITY_TYPE_DESC\": \"Chief executive\", \"DECISION\": \"Approved\","
                + " \"REMARKS\": \"Go ahead\", \"DECISION_DATE\": \"2027-01-22 09:00:00\"}]"));
        row(list, 1).performClick();
        final RecyclerView trail = ((RequestApprovalHistoryActivity) started()).findViewById(R.id.app_list);
        await(trail, 2);
        // The trail is fetched by both the request number and the revision of the tapped row 1.
        assertEquals("P_REQUEST_NO=12&P_REVISION_NO=2", request(2).query);
        assertEquals("Head of department", text(row(trail, 0), R.id.text_authority_type));
        // Empty remarks hide the whole remarks view with GONE instead of showing blank text.
        assertEquals(View.GONE, row(trail, 0).findViewById(R.id.view_remarks).getVisibility());
        assertEquals("Go ahead", text(row(trail, 1), R.id.text_remarks));
    }

    @Test
    public void queuesRequestsForApproval() throws Exception {
        answer("travel/get_requests_queue", ok(TWO_REQUESTS));
        final RecyclerView list = ((TravelApprovalActivity) route("travelApproval")).findViewById(R.id.app_list);
        await(list, 2);
        // The queue has its own path and identifies the approver by P_MRNO.
        assertEquals("/rest/travel/get_requests_queue", server.requests.get(0).path);
        assertEquals("P_MRNO=" + MRNO, server.requests.get(0).query);
        assertEquals("SAMPLE TRAVELLER", text(row(list, 1), R.id.text_name));
        assertEquals("Surgery", text(row(list, 1), R.id.text_department));
    }

    @Test
    public void reviewsTheTappedRequestAfterThePhoto() throws Exception {
        final RequestDetailActivity detail = review();
        final int n = server.requests.size();
        // review leaves the photo and detail calls as the last two recorded; the photo is asked
        // for the traveller's number from the request row, not the user's, and comes before the
        // detail call.
        assertEquals("/rest/auth/get_image", server.requests.get(n - 2).path);
        assertEquals("P_MRNO=20000000000002", server.requests.get(n - 2).query);
        assertEquals("P_REQUEST_NO=12&P_REVISION_NO=2", server.requests.get(n - 1).query);
        assertEquals("Islamabad", text(detail, R.id.text_visit_place));
        assertEquals("Feb 1 – 3, 2027", plain(text(detail, R.id.text_travel_date_range)));
        assertEquals("SAMPLE TRAVELLER", text(detail, R.id.text_patient_name));
        // The request type is shown in text_patient_bed_id; this assert pins that view to the
        // value.
        assertEquals("Official", text(detail, R.id.text_patient_bed_id));
    }

    /**
     * Queues a success reply for the endpoint, clicks the given button, checks path, request
     * number, approver and message, confirms the dialog and returns the post for further checks.
     * The post is found relative to the count taken just before the click, so earlier calls don't
     * shift it.
     */
    private stub.server.StubServer.Request decide(RequestDetailActivity detail, int button, String endpoint) throws Exception {
        answer(endpoint, okWith("Request decided", "\"\""));
        final int n = server.requests.size();
        detail.findViewById(button).performClick();
        final stub.server.StubServer.Request post = request(n + 1);
        assertEquals("/rest/" + endpoint, post.path);
        assertEquals("12", sent(post, "P_REQUEST_NO"));
        assertEquals(MRNO, sent(post, "P_APPROVER"));
        assertEquals("Request decided", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the server's message must close the review screen, checked through
        // isFinishing.
        assertTrue(detail.isFinishing());
        return post;
    }

    @Test
    public void acceptsWithoutRemarks() throws Exception {
        // An accept with nothing typed still sends P_REMARKS, as an empty string.
        assertEquals("", sent(decide(review(), R.id.btn_accept, "travel/post_accept_travel_request"), "P_REMARKS"));
    }

    @Test
    public void rejectsOnlyWithRemarks() throws Exception {
        final RequestDetailActivity detail = review();
        final int n = server.requests.size();
        detail.findViewById(R.id.btn_reject).performClick();
        // Lets pending work run so that a call the click might post would show up in the count
        // below.
        Dart.idleUntil(() -> true);
        // Rejecting with empty remarks sends nothing and puts the error string from resources on
        // the remarks field.
        assertEquals(n, server.requests.size());
        final EditText remarks = detail.findViewById(R.id.input_approver_remarks);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_error_remarks), String.valueOf(remarks.getError()));
        remarks.setText("Not this quarter");
        // Once remarks are typed the same button goes through, and the text is sent as P_REMARKS.
        assertEquals("Not this quarter", sent(decide(detail, R.id.btn_reject, "travel/post_reject_travel_request"), "P_REMARKS"));
    }
}
