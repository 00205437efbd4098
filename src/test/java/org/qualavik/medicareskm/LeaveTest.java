package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApplicationActivity;

/** Leave jobs L1-L6. */
public class LeaveTest extends EmployeeTest {

    static String leave(String serial, String name, String from, String to) {
        return "{\"EMP_LEAVE_SERIAL_NO\": \"" + serial + "\", \"APPLICANT_NAME\": \"" + name + "\", \"ENTERED_DATE\": \"2026-12-01 09:30:00\","
                + " \"LEAVE_START_DATE\": \"" + from + "\", \"LEAVE_END_DATE\": \"" + to + "\", \"TOTAL_LEAVE_DAYS\": 3,"
                + " \"LEAVE_REASON\": \"Family visit\", \"LEAVE_TYPE_ID\": \"1\", \"LEAVE_TYPE\": \"Annual\", \"APPROVED\": \"Pending\","
                + " \"ACTOR_NAME\": \"DR SUBSTITUTE\", \"APPLICANT_MRNO\": \"20000000000002\", \"APPLICANT_SERIAL_NO\": \"77\","
                + " \"EHC_QUEUE\": \"Q1\", \"ACTING_FOR\": \"30000000000003\", \"USER_ID\": \"U9\", \"DEPARTMENT\": \"Surgery\", \"DESIGNATION\": \"Nurse\"}";
    }

    @Test
    public void l1ListsMyApplicationsWithTheirWholeDateRange() throws Exception {
        answer("leave/get_history", ok("[" + leave("5", "SAMPLE USER", "2026-12-10", "2026-12-12") + ","
                + leave("6", "SAMPLE USER", "2026-12-20", "2026-12-20") + "]"));
        final LeaveApplicationActivity activity = route("leaveRequests");
        final RecyclerView list = activity.findViewById(R.id.app_list);
        Dart.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("/rest/leave/get_history", server.requests.get(0).path);
        assertEquals("P_USER_MRNO=" + MRNO, server.requests.get(0).query);
        list.measure(0, 0); list.layout(0, 0, 400, 2000);
        assertEquals("Dec 10 – 12, 2026", plain(text(list.getChildAt(0), R.id.text_leave_date_range)));
        assertEquals("Dec 20, 2026", plain(text(list.getChildAt(1), R.id.text_leave_date_range)));
    }
}
