/*
 * Builds the employee home menu. When the view is created it reads the stored user, shows the MR
 * number and name in the toolbar and title, and hides the attendance and quiz tiles when the
 * rights check fails; one click handler then sends each tile to an activity, an in-app route or a
 * dialog. The month pickers for duty roster, salary slip, attendance and cafe or laundry reports
 * all share the static selectedMonth: the picker seeds it with the first month, the choice
 * callback overwrites it, the reset callback clears it, and the fetch callback reads it before
 * sending its web request. Salary slip and loan reports sit behind a PIN dialog, and a successful
 * check opens the salary month picker or the loan report dialog. The public static helpers take
 * the host AppActivity as an argument, so they need no fragment instance.
 */
package org.qualavik.medicareskm.components.employee.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.components.employee.components.cafe.data.webresources.GetCafeLaundryReport;
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeBillActivity;
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeMenuActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApplicationActivity;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveApprovalActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelApprovalActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.TravelRequestActivity;
import org.qualavik.medicareskm.components.employee.data.models.LoanType;
import org.qualavik.medicareskm.components.employee.data.models.Month;
import org.qualavik.medicareskm.components.employee.data.webresources.CheckPinCode;
import org.qualavik.medicareskm.components.employee.data.webresources.GetAttendance;
import org.qualavik.medicareskm.components.employee.data.webresources.GetDutyRosterReport;
import org.qualavik.medicareskm.components.employee.data.webresources.GetLoanReport;
import org.qualavik.medicareskm.components.employee.data.webresources.GetLoanTypes;
import org.qualavik.medicareskm.components.employee.data.webresources.GetSalarySlip;
import org.qualavik.medicareskm.components.physician.components.appointments.views.AppointmentsActivity;
import org.qualavik.medicareskm.components.physician.components.medicines.views.PrescriptionActivity;
import org.qualavik.medicareskm.components.physician.components.reports.views.ReportsActivity;
import org.qualavik.medicareskm.data.models.User;

public class EmployeeMenuFragment extends AppFragment {

    /**
     * Static, so every picker and every instance of the fragment share it. It holds the month the
     * next fetch will request, or null after a reset, in which case the fetch sends nothing.
     */
    public static Month selectedMonth;
    /**
     * Snapshot of the stored user, taken in onViewCreated. The click handler passes it to the PIN
     * dialog and attaches its patient record to the clinical intents.
     */
    private User currentUser;

    /**
     * Bound as a field, not only as a click target, so that onViewCreated can hide it.
     */
    @BindView(R.id.view_mark_attendance) View view_mark_attendance;
    /**
     * The quiz container and its heading are hidden together, so both need field bindings.
     */
    @BindView(R.id.view_quiz) View view_quiz;
    @BindView(R.id.title_quiz) TextView title_quiz;
    @BindView(R.id.app_toolbar) Toolbar app_toolbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_employee_menu;
    }

    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the toolbar is set up, because both the toolbar subtitle source (MR number)
        // and the title (name) come from this user.
        currentUser = prefs.getUser();
        activity.setupToolbarWithTitle(app_toolbar, currentUser.getMrNumber());
        activity.setTitle(currentUser.getName());
        // Hides the attendance tile when isLimited returns false for this right code. The code is
        // passed through as written.
        if (!User.Right.isLimited("S94MHF00037", prefs)) {
            view_mark_attendance.setVisibility(View.GONE);
        }
        // The same check with a different right code controls both quiz views at once.
        if (!User.Right.isLimited("S94MHF00039", prefs)) {
            view_quiz.setVisibility(View.GONE);
            title_quiz.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.view_leave_application, R.id.view_leave_approval, R.id.view_travel_request,
            R.id.view_travel_approval, R.id.select_cafe_menu, R.id.select_cafe_receivbles, R.id.view_cafe_reports,
            R.id.view_salary_slip, R.id.view_attendance_sheet, R.id.view_duty_roster, R.id.view_appointments,
            R.id.view_clinical_reports, R.id.view_medicine_prescription, R.id.view_laundry, R.id.view_mark_attendance,
            R.id.view_loan, R.id.view_pending_quizzes, R.id.view_result_history})
    public void onClick(View view) {
        // Each of the 18 ids in the annotation has exactly one case here, and there is no default.
        // A new id added to the annotation without a case would be bound but do nothing.
        switch (view.getId()) {
            case R.id.select_cafe_menu:
                startActivity(CafeMenuActivity.createIntent(hostContext));
                break;
            case R.id.select_cafe_receivbles:
                startActivity(CafeBillActivity.newIntent(hostContext));
                break;
            case R.id.view_appointments:
                // The current user's patient record is attached to the intent, so the appointment
                // screen opens for that patient.
                startActivity(currentUser.getPatient().putIntoIntent(AppointmentsActivity.createIntent(hostContext)));
                break;
            case R.id.view_mark_attendance:
                AppFlutter.Route.attendance.open(hostContext);
                break;
            case R.id.view_cafe_reports:
                // Cafe and laundry reports share one picker and differ only in the type string
                // ("C" here, "L" below) that is passed on to the report request.
                pickCafeReportMonth(activity, "C");
                break;
            case R.id.view_laundry:
                pickCafeReportMonth(activity, "L");
                break;
            case R.id.view_clinical_reports:
                startActivity(currentUser.getPatient().putIntoIntent(ReportsActivity.createIntent(hostContext)));
                break;
            case R.id.view_duty_roster:
                pickDutyRosterMonth(activity);
                break;
            case R.id.view_attendance_sheet:
                pickAttendanceMonth(activity);
                break;
            case R.id.view_salary_slip:
                // Salary slips open only after PIN verification. The type string must match the
                // one onPinVerified compares against.
                EmployeeMenuFragment.showAuthCodeDialog(
                        activity,
                        "SALARY_SLIP",
                        currentUser
                );
                break;
            case R.id.view_medicine_prescription:
                startActivity(currentUser.getPatient().putIntoIntent(
                        PrescriptionActivity.createIntent(hostContext)));
                break;
            case R.id.view_leave_application:
                startActivity(LeaveApplicationActivity.createIntent(hostContext));
                break;
            case R.id.view_leave_approval:
                startActivity(LeaveApprovalActivity.createIntent(hostContext));
                break;
            case R.id.view_travel_request:
                startActivity(TravelRequestActivity.createIntent(hostContext));
                break;
            case R.id.view_travel_approval:
                startActivity(TravelApprovalActivity.createIntent(hostContext));
                break;
            case R.id.view_loan:
                // Loan reports use the same PIN gate, with the type string that onPinVerified
                // routes to the loan dialog.
                showAuthCodeDialog(activity, "EMPLOYEE_LOAN", currentUser);
                break;
            case R.id.view_pending_quizzes:
                // The quiz tiles and mark attendance open in-app routes instead of activities.
                AppFlutter.Route.quizPending.open(hostContext);
                break;
            case R.id.view_result_history:
                AppFlutter.Route.quizHistory.open(hostContext);
                break;
        }
    }

    /**
     * Reads the user's report months from prefs and shows no dialog when the list is empty.
     * Otherwise index 0 is both pre-checked and stored, so confirming without tapping fetches the
     * first entry. For example, with [first, second] the first is fetched unless the second is
     * tapped.
     */
    public static void pickDutyRosterMonth(AppActivity parent) {
        List<Month> months = parent.getPrefs().getUserReports();
        if (!months.isEmpty()) {
            selectedMonth = months.get(0);
            ContextUtils.showSimpleSingleChoiceDialog(
                    parent,
                    R.string.title_select_month,
                    0,
                    StringUtils.toStringArray(months),
                    index -> selectMonthForDutyRoster(months, index),
                    () -> fetchDutyRoster(parent),
                    () -> resetMonthForDutyRoster()
            ).show();
        }
    }

    /**
     * position is the dialog's list index, and it indexes the same list the dialog was built from.
     */
    private static void selectMonthForDutyRoster(List<Month> months, Integer position) {
        selectedMonth = months.get(position);
    }

    /**
     * Uses the user freshly read from prefs, not a fragment field, because this runs from a static
     * context.
     */
    private static void fetchDutyRoster(AppActivity parent) {
        if (selectedMonth != null) {
            new GetDutyRosterReport(parent).requestDutyRoster(parent.getPrefs().getUser(), selectedMonth);
        }
    }

    /**
     * After this, fetchDutyRoster skips the request until a picker sets a month again.
     */
    private static void resetMonthForDutyRoster() {
        selectedMonth = null;
    }

    /**
     * Same pattern as the duty roster picker, but reads the salary report months instead of the
     * user report months. It is reached only after PIN verification.
     */
    public static void pickSalarySlipMonth(AppActivity parent) {
        List<Month> months = parent.getPrefs().getSalaryReports();
        if (!months.isEmpty()) {
            selectedMonth = months.get(0);
            ContextUtils.showSimpleSingleChoiceDialog(
                    parent,
                    R.string.title_select_month,
                    0,
                    StringUtils.toStringArray(months),
                    index -> selectMonthForSalary(months, index),
                    () -> fetchSalarySlip(parent),
                    () -> resetMonthForSalary()
            ).show();
        }
    }

    /**
     * Writes the same shared field that the other pickers use.
     */
    private static void selectMonthForSalary(List<Month> months, Integer position) {
        selectedMonth = months.get(position);
    }

    /**
     * Skips the request when a reset has cleared the month.
     */
    private static void fetchSalarySlip(AppActivity parent) {
        if (selectedMonth != null) {
            new GetSalarySlip(parent).requestSalarySlip(parent.getPrefs().getUser(), selectedMonth);
        }
    }

    private static void resetMonthForSalary() {
        selectedMonth = null;
    }

    /**
     * Shows the loan report dialog. It is opened with the spinner disabled, loads the user's loan
     * types asynchronously, and replaces the Open button's handler so that an invalid choice keeps
     * the dialog open.
     */
    private static void showLoanReportDialog(AppActivity parent, User user) {
        View view = LayoutInflater.from(parent).inflate(R.layout.dialog_loan_report, null);
        CheckBox check = view.findViewById(R.id.check_suppress_settled);
        // Settled loans are suppressed by default. The checkbox state is sent as the last argument
        // of the report request.
        check.setChecked(true);
        Spinner spinner = view.findViewById(R.id.spinner_loan_type);

        // The positive listener is null here because the real handler is attached after show().
        // Non-cancelable means only the Cancel button closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(parent)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_open, null)
                .setNegativeButton(R.string.btn_cancel, (d, i) -> cancelLoanDialog(d, i))
                .setTitle(R.string.title_employee_report)
                .create();
        // Must come before getButton, which returns the dialog's buttons only after it has been
        // shown.
        dialog.show();
        // Keeps the user from picking anything until the loan types arrive.
        spinner.setEnabled(false);

        // Runs when GetLoanTypes delivers the list for this user, and fills the spinner and sets
        // the enabled states.
        new GetLoanTypes(parent, loanTypes -> {
            populateLoanTypes(spinner, dialog, loanTypes);
        }).loadLoanTypes(user);

        // A listener set directly on the button replaces AlertDialog's automatic dismiss, so the
        // dialog closes only through submitLoanReport.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                view1 -> submitLoanReport(spinner, parent, user, check, dialog, view1)
        );
    }

    private static void cancelLoanDialog(DialogInterface dialog, int position) {
        dialog.cancel();
    }

    /**
     * Every enabled flag follows whether the list is empty. An empty list leaves the spinner and
     * Open disabled, so only Cancel works.
     */
    private static void populateLoanTypes(Spinner spinner, AlertDialog dialog, List<LoanType> types) {
        spinner.setClickable(!types.isEmpty());
        spinner.setEnabled(!types.isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!types.isEmpty());
        // LoanType.NONE is passed along with the types. submitLoanReport treats NONE as no choice.
        SpinnerUtils.setItemsSelectedValue(spinner, LoanType.NONE, types);
    }

    private static void submitLoanReport(Spinner spinner, AppActivity parent, User user,
                                         CheckBox check, AlertDialog dialog, View view) {
        // A null selection or NONE does nothing and leaves the dialog open for another try.
        if (spinner.getSelectedItem() != null && spinner.getSelectedItem() != LoanType.NONE) {
            // Sends the chosen type's id and the suppress-settled flag, then closes the dialog.
            new GetLoanReport(parent).requestLoanReport(user, ((LoanType) spinner.getSelectedItem())
                    .getId(), check.isChecked());
            dialog.dismiss();
        }
    }

    /**
     * Shares the user report month list with the duty roster picker but ends in an attendance
     * request.
     */
    public static void pickAttendanceMonth(AppActivity parent) {
        List<Month> months = parent.getPrefs().getUserReports();
        if (!months.isEmpty()) {
            selectedMonth = months.get(0);
            ContextUtils.showSimpleSingleChoiceDialog(
                    parent,
                    R.string.title_select_month,
                    0,
                    StringUtils.toStringArray(months),
                    index -> selectMonthForAttendance(months, index),
                    () -> fetchAttendance(parent),
                    () -> resetMonthForAttendance()
            ).show();
        }
    }

    private static void selectMonthForAttendance(List<Month> months, Integer position) {
        selectedMonth = months.get(position);
    }

    /**
     * Skips the request when the month was cleared.
     */
    private static void fetchAttendance(AppActivity parent) {
        if (selectedMonth != null) {
            new GetAttendance(parent).requestAttendance(parent.getPrefs().getUser(), selectedMonth);
        }
    }

    private static void resetMonthForAttendance() {
        selectedMonth = null;
    }

    /**
     * The type string ("C" or "L" from onClick) is captured by the fetch lambda, and
     * GetCafeLaundryReport receives it unchanged.
     */
    public static void pickCafeReportMonth(AppActivity parent, String type) {
        List<Month> months = parent.getPrefs().getUserReports();
        if (!months.isEmpty()) {
            selectedMonth = months.get(0);
            ContextUtils.showSimpleSingleChoiceDialog(
                    parent,
                    R.string.title_select_month,
                    0,
                    StringUtils.toStringArray(months),
                    index -> selectMonthForCafe(months, index),
                    () -> fetchCafeLaundryReport(parent, type),
                    () -> resetMonthForCafe()
            ).show();
        }
    }

    private static void selectMonthForCafe(List<Month> months, Integer position) {
        selectedMonth = months.get(position);
    }

    /**
     * Reads the shared month together with the type that was captured when the picker opened.
     */
    private static void fetchCafeLaundryReport(AppActivity parent, String type) {
        if (selectedMonth != null) {
            new GetCafeLaundryReport(parent).loadReport(parent.getPrefs().getUser(), selectedMonth, type);
        }
    }

    private static void resetMonthForCafe() {
        selectedMonth = null;
    }

    /**
     * Asks for a PIN before a protected report. type chooses what opens after a successful check,
     * and user is passed through to the loan dialog.
     */
    public static void showAuthCodeDialog(AppActivity activity, String type, User user) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_auth_code, null);
        EditText input = view.findViewById(R.id.input_auth_code);
        // Focuses the PIN field so typing can begin at once.
        input.requestFocus();

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_open, null)
                .setNegativeButton(R.string.btn_cancel, (d, i) -> cancelAuthDialog(d, i))
                .setTitle(R.string.title_pin_code)
                .create();
        dialog.show();

        // Same override as the loan dialog: a wrong or empty PIN does not close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> verifyPinCode(input,
                activity, type, user, dialog,
                view1));
    }

    private static void cancelAuthDialog(DialogInterface dialog, int position) {
        dialog.cancel();
    }

    private static void verifyPinCode(EditText input, AppActivity activity, String type, User user,
                                      AlertDialog dialog, View view) {
        // An empty field sets the error text and sends no request.
        if (!input.getText().toString().isEmpty()) {
            // The PIN is checked against the MR number of the user stored in prefs, while the user
            // parameter is only carried on to onPinVerified.
            new CheckPinCode(activity, verified -> onPinVerified(type, activity, user, dialog, input, verified))
                    .checkPin(activity.getPrefs().getUser().getMrNumber(), input.getText().toString());
        } else {
            EditTextUtils.setErrorText(input, "Invalid pin code");
        }
    }

    /**
     * Runs when CheckPinCode reports a result. On success it opens the next step and closes the
     * PIN dialog; on failure it marks the field and leaves the dialog open for another try.
     */
    private static void onPinVerified(String type, AppActivity activity, User user, AlertDialog dialog,
                                      EditText input, Boolean verified) {
        if (verified) {
            // The comparison ignores case, so "salary_slip" also matches. A type matching neither
            // branch opens nothing.
            if (type.equalsIgnoreCase("SALARY_SLIP")) {
                EmployeeMenuFragment.pickSalarySlipMonth(activity);
            } else if (type.equalsIgnoreCase("EMPLOYEE_LOAN")) {
                EmployeeMenuFragment.showLoanReportDialog(activity, user);
            }
            // Dismisses for any verified result, including an unmatched type.
            dialog.dismiss();
        } else {
            EditTextUtils.setErrorText(input, "Invalid pin code");
        }
    }
}
