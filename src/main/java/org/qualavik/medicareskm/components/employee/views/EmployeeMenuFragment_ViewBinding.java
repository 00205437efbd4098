/*
 * Connects EmployeeMenuFragment to its inflated layout. The constructor looks up each required
 * view, stores the toolbar, mark-attendance, quiz and quiz-title views on the fragment, and
 * attaches a debouncing click listener to 18 views, each forwarding the click to the fragment's
 * onClick. It keeps its own reference to every clickable view so that unbind can remove those
 * listeners. unbind may run only once: it clears target first, nulls the fragment's view fields
 * and detaches each listener, and a second call throws.
 */
package org.qualavik.medicareskm.components.employee.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class EmployeeMenuFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private EmployeeMenuFragment target;

    /**
     * One field per clickable view, kept so that unbind can detach its listener. Of these, only
     * the mark-attendance view is also stored on the fragment.
     */
    private View viewMarkAttendance;
    private View viewLeaveApplication;
    private View viewLeaveApproval;
    private View viewTravelRequest;
    private View viewTravelApproval;
    private View viewCafeMenu;
    private View viewCafeReceivables;
    private View viewCafeReports;
    private View viewSalarySlip;
    private View viewAttendanceSheet;
    private View viewDutyRoster;
    private View viewAppointments;
    private View viewClinicalReports;
    private View viewMedicinePrescription;
    private View viewLaundry;
    private View viewLoan;
    private View viewPendingQuizzes;
    private View viewResultHistory;

    /**
     * findRequiredView throws when an id is missing from source, and the description string names
     * the field or method in the error message. A layout that lacks any of these ids therefore
     * fails during binding.
     */
    public EmployeeMenuFragment_ViewBinding(final EmployeeMenuFragment target, View source) {
        this.target = target;

        // Cast to Toolbar during lookup, so a view of a different type with this id fails here.
        target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
        // Reused for each clickable view below before it is copied into its field.
        View view;
        // This view is both a fragment field and a click target, so its description names both.
        view = Utils.findRequiredView(source, R.id.view_mark_attendance, "field 'view_mark_attendance' and method 'onClick'");
        target.view_mark_attendance = view;
        viewMarkAttendance = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the constructor's final target parameter, not the field, so clearing the
                // field in unbind leaves this call in place. unbind removes the listener instead.
                target.onClick(v);
            }
        });
        // The quiz views get no listener; the fragment only changes their visibility.
        target.view_quiz = Utils.findRequiredView(source, R.id.view_quiz, "field 'view_quiz'");
        target.title_quiz = Utils.findRequiredViewAsType(source, R.id.title_quiz, "field 'title_quiz'", TextView.class);
        // From here on, views are bound only for clicks. onClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.view_leave_application, "method 'onClick'");
        viewLeaveApplication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_leave_approval, "method 'onClick'");
        viewLeaveApproval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_travel_request, "method 'onClick'");
        viewTravelRequest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_travel_approval, "method 'onClick'");
        viewTravelApproval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cafe tiles use ids with a select_ prefix, and select_cafe_receivbles must match the
        // layout id exactly as spelled.
        view = Utils.findRequiredView(source, R.id.select_cafe_menu, "method 'onClick'");
        viewCafeMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_cafe_receivbles, "method 'onClick'");
        viewCafeReceivables = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_cafe_reports, "method 'onClick'");
        viewCafeReports = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A click here reaches the salary-slip case, which opens the PIN dialog instead of a
        // screen.
        view = Utils.findRequiredView(source, R.id.view_salary_slip, "method 'onClick'");
        viewSalarySlip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_attendance_sheet, "method 'onClick'");
        viewAttendanceSheet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_duty_roster, "method 'onClick'");
        viewDutyRoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_appointments, "method 'onClick'");
        viewAppointments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_clinical_reports, "method 'onClick'");
        viewClinicalReports = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_medicine_prescription, "method 'onClick'");
        viewMedicinePrescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Laundry shares the cafe report picker in the fragment, so both clicks end up in the same
        // month dialog.
        view = Utils.findRequiredView(source, R.id.view_laundry, "method 'onClick'");
        viewLaundry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_loan, "method 'onClick'");
        viewLoan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_pending_quizzes, "method 'onClick'");
        viewPendingQuizzes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last of the 18 click bindings. The count must match both the annotation on onClick
        // and the fields above.
        view = Utils.findRequiredView(source, R.id.view_result_history, "method 'onClick'");
        viewResultHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Undoes the constructor's work. It has to run before the views are discarded and may be
     * called only once.
     */
    @Override
    public void unbind() {
        EmployeeMenuFragment target = this.target;
        // A second call finds target null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later line fails, the bindings count as released.
        this.target = null;

        // Drops the fragment's references to the old views, so it does not keep a destroyed view
        // tree.
        target.app_toolbar = null;
        target.view_mark_attendance = null;
        target.view_quiz = null;
        target.title_quiz = null;

        // Detaching the listener removes the view's reference to it, and through it to the
        // fragment.
        viewMarkAttendance.setOnClickListener(null);
        viewMarkAttendance = null;
        viewLeaveApplication.setOnClickListener(null);
        viewLeaveApplication = null;
        viewLeaveApproval.setOnClickListener(null);
        viewLeaveApproval = null;
        viewTravelRequest.setOnClickListener(null);
        viewTravelRequest = null;
        viewTravelApproval.setOnClickListener(null);
        viewTravelApproval = null;
        viewCafeMenu.setOnClickListener(null);
        viewCafeMenu = null;
        viewCafeReceivables.setOnClickListener(null);
        viewCafeReceivables = null;
        viewCafeReports.setOnClickListener(null);
        viewCafeReports = null;
        viewSalarySlip.setOnClickListener(null);
        viewSalarySlip = null;
        viewAttendanceSheet.setOnClickListener(null);
        viewAttendanceSheet = null;
        viewDutyRoster.setOnClickListener(null);
        viewDutyRoster = null;
        viewAppointments.setOnClickListener(null);
        viewAppointments = null;
        viewClinicalReports.setOnClickListener(null);
        viewClinicalReports = null;
        viewMedicinePrescription.setOnClickListener(null);
        viewMedicinePrescription = null;
        viewLaundry.setOnClickListener(null);
        viewLaundry = null;
        viewLoan.setOnClickListener(null);
        viewLoan = null;
        viewPendingQuizzes.setOnClickListener(null);
        viewPendingQuizzes = null;
        // The final listener removal mirrors the last binding in the constructor.
        viewResultHistory.setOnClickListener(null);
        viewResultHistory = null;
    }
}
