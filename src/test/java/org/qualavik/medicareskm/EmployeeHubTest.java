/*
 * Tests EmployeeMenuActivity, built by hub(), and where its tiles lead. Native tiles are checked
 * by the class in the next started intent; report tiles by the query sent after a month pick, a
 * pin or a loan type, and by assertOpens on the returned file. The Flutter tiles are checked by
 * the last navigateTo call recorded on the second engine's Dart executor. Tile visibility follows
 * the rights in prefs, so after changing them a fresh hub is built.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFlutterActivity;
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeBillActivity;
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeMenuActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApplicationActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApprovalActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelApprovalActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelRequestActivity;
import org.qualavik.medicareskm.components.employee.data.webresources.GetMonths;
import org.qualavik.medicareskm.components.employee.data.webresources.GetSalaryMonths;
import org.qualavik.medicareskm.components.employee.views.EmployeeMenuActivity;
import org.qualavik.medicareskm.components.physician.components.appointments.views.AppointmentsActivity;
import org.qualavik.medicareskm.components.physician.components.medicines.views.PrescriptionActivity;
import org.qualavik.medicareskm.components.physician.components.reports.views.ReportsActivity;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.MethodCall;

/** The employee hub and the screens its tiles open: attendance, duty roster, salary slip, loans, quizzes, and my own appointments, reports and prescriptions. */
public class EmployeeHubTest extends EmployeeTest {

    private static Intent nextIntent() {
        // Each call takes one started intent off the application's queue, so it is read once per
        // tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertTileStarts(EmployeeMenuActivity hub, int tile, Class<?> screen) {
        tap(hub, tile);
        assertEquals(screen.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void theHubShowsItsTilesByRightsAndOpensTheirScreens() throws Exception {
        EmployeeMenuActivity hub = hub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.view_mark_attendance).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.view_pending_quizzes).getVisibility());
        assertTileStarts(hub, R.id.view_leave_application, LeaveApplicationActivity.class);
        assertTileStarts(hub, R.id.view_leave_approval, LeaveApprovalActivity.class);
        assertTileStarts(hub, R.id.view_travel_request, TravelRequestActivity.class);
        assertTileStarts(hub, R.id.view_travel_approval, TravelApprovalActivity.class);
        assertTileStarts(hub, R.id.select_cafe_menu, CafeMenuActivity.class);
        assertTileStarts(hub, R.id.select_cafe_receivbles, CafeBillActivity.class);

        // Replacing the rights with the single S94MHF00047 entry hides the attendance and quiz
        // tiles while the loan tile stays shown.
        prefs.setUserRights("[" + right("S94MHF00047") + "]");
        hub = hub();
        assertFalse(hub.findViewById(R.id.view_mark_attendance).isShown());
        assertFalse(hub.findViewById(R.id.view_pending_quizzes).isShown());
        assertFalse(hub.findViewById(R.id.title_quiz).isShown());
        assertTrue(hub.findViewById(R.id.view_loan).isShown());
    }

    @Test
    public void opensTheAttendanceSheetOfThePickedMonth() throws Exception {
        answerFile("employee_reports/get_attendance", "attendance.pdf");
        tap(hub(), R.id.view_attendance_sheet);
        pickMonth(1);
        // Month 1 gives the pay period 21-NOV-2026 to 20-DEC-2026, along with fixed location and
        // object code values.
        assertEquals("P_USER_MRNO=" + MRNO + "&P_ORDER_LOCATION_ID=177&P_OBJECT_CODE=S07REP00002&P_LOCATION_ID=001"
                + "&P_START_DATE=21-NOV-2026&P_END_DATE=20-DEC-2026", request(1).query);
        assertOpens("attendance.pdf");
    }

    @Test
    public void opensTheDutyRosterOfThePickedMonthAndCancelSendsNothing() throws Exception {
        final EmployeeMenuActivity hub = hub();
        tap(hub, R.id.view_duty_roster);
        // Cancelling the month picker must send no request at all.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, server.requests.size());

        answerFile("employee_reports/get_duty_roaster", "roster.pdf");
        tap(hub, R.id.view_duty_roster);
        pickMonth(0);
        assertEquals("/rest/employee_reports/get_duty_roaster", request(1).path);
        // Month 0 sends duty month 11 with a period starting 21-OCT-2026 and department 42.
        assertTrue(server.requests.get(0).query, server.requests.get(0).query.contains("&P_DEPARTMENT_ID=42&P_DUTY_MONTH=11&P_FROM_DATE=21-OCT-2026"));
        assertOpens("roster.pdf");
    }

    /**
     * Types the pin into the newest dialog and confirms it, returning the field so its error can
     * be checked.
     */
    private static EditText enterPin(String pin) {
        final EditText input = dialog().findViewById(R.id.input_auth_code);
        input.setText(pin);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return input;
    }

    @Test
    public void refusesAnEmptyOrWrongPinAndKeepsTheDialog() throws Exception {
        tap(hub(), R.id.view_salary_slip);
        final androidx.appcompat.app.AlertDialog pin = dialog();
        // An empty pin is rejected on the spot with no request sent.
        assertEquals("Invalid pin code", String.valueOf(enterPin("").getError()));
        assertEquals(0, server.requests.size());

        answer("employee_reports/get_pin_code_validation", failed("Wrong pin"));
        final EditText input = enterPin("9999");
        // Unlike the other endpoints, the pin check path ends with a slash.
        assertEquals("/rest/employee_reports/get_pin_code_validation/", request(1).path);
        assertEquals("P_USER_MRNO=" + MRNO + "&P_PIN_CODE=9999", server.requests.get(0).query);
        // The error for a wrong pin is only set once the failed reply has come back.
        Dart.idleUntil(() -> input.getError() != null);
        assertEquals("Invalid pin code", String.valueOf(input.getError()));
        // A refused pin leaves the pin dialog open for another try.
        assertTrue(pin.isShowing());
    }

    @Test
    public void opensTheSalarySlipAfterThePin() throws Exception {
        // A success reply carrying an empty string lets the pin through.
        answer("employee_reports/get_pin_code_validation", ok("\"\""));
        answerFile("employee_reports/get_salary_slip", "salary.pdf");
        tap(hub(), R.id.view_salary_slip);
        enterPin("1234");
        // The month list appears only after the pin check succeeds.
        Dart.idleUntil(() -> dialog().getListView() != null);
        pickMonth(0);
        assertEquals("/rest/employee_reports/get_salary_slip", request(2).path);
        // Salary month 0 covers the whole of November 2026, unlike the 21st-to-20th attendance
        // period.
        assertTrue(server.requests.get(1).query, server.requests.get(1).query.contains("&P_START_DATE=01-NOV-2026&P_END_DATE=30-NOV-2026"));
        assertOpens("salary.pdf");
    }

    @Test
    public void opensTheLoanReportOfThePickedTypeAfterThePin() throws Exception {
        answer("employee_reports/get_pin_code_validation", ok("\"\""));
        answer("employee_reports/get_loan_types", ok("[{\"LOAN_CODE\": \"H1\", \"DESCRIPTION\": \"House loan\"}, {\"LOAN_CODE\": \"C2\", \"DESCRIPTION\": \"Car loan\"}]"));
        answerFile("employee_reports/get_loan_report", "loan.pdf");
        tap(hub(), R.id.view_loan);
        enterPin("1234");
        // The loan type spinner is waited on until enabled, which happens once the loan types are
        // loaded.
        Dart.idleUntil(() -> dialog().findViewById(R.id.spinner_loan_type) != null && dialog().findViewById(R.id.spinner_loan_type).isEnabled());
        // The second request, for the loan types, carries only the user's MRNO.
        assertEquals("P_USER_MRNO=" + MRNO, server.requests.get(1).query);
        ((Spinner) dialog().findViewById(R.id.spinner_loan_type)).setSelection(1);
        press(DialogInterface.BUTTON_POSITIVE);
        // Selection 1 is the "C2" car loan, sent in the third request with status Y.
        assertTrue(request(3).query, server.requests.get(2).query.endsWith("&P_LOAN_CODE=C2&P_STATUS_ID=Y"));
        assertOpens("loan.pdf");
    }

    @Test
    public void opensTheFlutterAttendanceAndQuizRoutes() throws Exception {
        final EmployeeMenuActivity hub = hub();
        // Runs main-looper tasks scheduled up to three seconds ahead before the Flutter tiles are
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final int[] tiles = {R.id.view_mark_attendance, R.id.view_pending_quizzes, R.id.view_result_history};
        final String[] routes = {"/attendance", "/quizPending", "/quizHistory"};
        for (int i = 0; i < tiles.length; i++) {
            tap(hub, tiles[i]);
            assertEquals(AppFlutterActivity.class.getName(), nextIntent().getComponent().getClassName());
            final java.util.List<MethodCall> sent = AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart;
            final MethodCall last = sent.get(sent.size() - 1);
            assertEquals("navigateTo", last.method);
            // Each tile must send navigateTo with its own route in a map argument, matched by
            // index with tiles.
            assertEquals(routes[i], ((java.util.Map<?, ?>) last.arguments).get("route"));
        }
    }

    @Test
    public void opensMyOwnAppointmentsReportsAndPrescriptions() throws Exception {
        final EmployeeMenuActivity hub = hub();
        final int[] tiles = {R.id.view_appointments, R.id.view_clinical_reports, R.id.view_medicine_prescription};
        final Class<?>[] screens = {AppointmentsActivity.class, ReportsActivity.class, PrescriptionActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(hub, tiles[i]);
            final Intent intent = nextIntent();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The extras must contain the employee's MRNO, so these screens open for the
            // employee's own records.
            assertTrue(intent.getExtras().toString(), intent.getExtras().toString().contains(MRNO));
        }
    }

    @Test
    public void theMonthLoadersFillThePickers() throws Exception {
        // Emptying both stored lists means the pickers can only be filled by the loaders below.
        prefs.setUserReports("[]");
        prefs.setSalaryReports("[]");
        answer("employee_reports/get_months", ok("[{\"SHORT_DESC\": \"Jan 2027\", \"MONTH\": \"1\", \"PAY_START_DATE\": \"2026-12-21\", \"PAY_END_DATE\": \"2027-01-20\"}]"));
        answer("employee_reports/get_salary_months", ok("[{\"SHORT_DESC\": \"Dec 2026\", \"START_DATE\": \"2026-12-01\", \"END_DATE\": \"2026-12-31\"}]"));
        final EmployeeMenuActivity hub = hub();
        final boolean[] done = new boolean[2];
        // Both loaders run together and each callback sets its own flag, waited on below.
        new GetMonths(hub, null, () -> done[0] = true).requestMonths();
        new GetSalaryMonths(hub, null, () -> done[1] = true).requestSalaryMonths(prefs.getUser(), false);
        Dart.idleUntil(() -> done[0] && done[1]);
        // The salary months request sends only the user's MRNO.
        assertEquals("P_USER_MRNO=" + MRNO, server.requests.stream().filter(r -> r.path.endsWith("get_salary_months")).findFirst().get().query);

        tap(hub, R.id.view_attendance_sheet);
        // The attendance picker shows exactly the one month from the get_months reply.
        assertEquals("Jan 2027", dialog().getListView().getAdapter().getItem(0).toString());
        assertEquals(1, dialog().getListView().getAdapter().getCount());
        // Salary months are stored in prefs rather than shown, so they are read back from there.
        assertEquals("Dec 2026", prefs.getSalaryReports().get(0).toString());
    }
}
