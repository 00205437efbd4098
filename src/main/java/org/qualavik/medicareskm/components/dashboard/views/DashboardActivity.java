/*
 * Hosts the dashboard screen, whose two buttons start report downloads: reporting patients
 * directly, and patient flags after a two-step date-range dialog. showDateRangeDialog resets
 * fromCalendar and toCalendar to today and builds a From dialog and a To dialog. Next in From
 * stores that day and opens To, Back in To reopens From, and Done in To formats both days and
 * starts GetPatientFlags. The covid view is hidden when User.Right.isLimited returns false for a
 * fixed right code.
 */
package org.qualavik.medicareskm.components.dashboard.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;

import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.dashboard.data.webservices.GetPatientFlags;
import org.qualavik.medicareskm.components.dashboard.data.webservices.GetReportingPatients;
import org.qualavik.medicareskm.data.models.User;

public class DashboardActivity extends AppActivity {

    /**
     * Assigned by DashboardActivity_ViewBinding and hidden in onContentViewReady when the right
     * check fails.
     */
    @BindView(R.id.view_covid) View view_covid;

    AlertDialog alertDialog;
    private AlertDialog fromDialog, toDialog;
    /**
     * Hold the chosen range. They are replaced on every showDateRangeDialog call and written only
     * by the two date-set handlers.
     */
    private Calendar fromCalendar, toCalendar;

    /**
     * Handler for the Cancel button. cancel() also fires the dialog's OnCancelListener, which does
     * nothing here, so the flow simply ends.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void onDialogCancelled(DialogInterface dialog) { }

    /**
     * Copies only year, month and day from the picker, so fromCalendar keeps the time of day set
     * by getTodayStart. DatePicker and Calendar both count months from zero, so no offset is
     * needed.
     */
    private void onFromDateSet(DatePicker dates, DialogInterface dialog, int which) {
        dialog.dismiss();
        fromCalendar.set(Calendar.YEAR, dates.getYear());
        fromCalendar.set(Calendar.MONTH, dates.getMonth());
        fromCalendar.set(Calendar.DAY_OF_MONTH, dates.getDayOfMonth());
        toDialog.show();
    }

    private void dismissDialog() {
        alertDialog.dismiss();
    }

    /**
     * Does the same copy as onFromDateSet but keeps getTodayEnd's time of day. Both calendars are
     * then formatted with formatServerDate and sent as P_FROM_DATE and P_TO_DATE.
     */
    private void onToDateSet(DatePicker dates, DialogInterface dialog, int which) {
        dialog.dismiss();
        toCalendar.set(Calendar.YEAR, dates.getYear());
        toCalendar.set(Calendar.MONTH, dates.getMonth());
        toCalendar.set(Calendar.DAY_OF_MONTH, dates.getDayOfMonth());
        String strFromDate = StringUtils.formatServerDate(fromCalendar.getTime());
        String strToDate = StringUtils.formatServerDate(toCalendar.getTime());
        new GetPatientFlags(appContext, this::dismissDialog).loadFlags(strFromDate, strToDate);
    }

    /**
     * Dismisses To and re-shows the same From dialog, so its picker still shows the earlier
     * choice.
     */
    private void onBackToFrom(DialogInterface dialog, int which) {
        dialog.dismiss();
        fromDialog.show();
    }

    public void showDateRangeDialog() {
        fromCalendar = StringUtils.getTodayStart();
        toCalendar = StringUtils.getTodayEnd();
        // Both pickers are capped at the end of today, so neither date can be in the future.
        long maxDate = StringUtils.getTodayEnd().getTimeInMillis();
        View fromView = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        DatePicker fromDatePicker = fromView.findViewById(R.id.datePicker);
        fromDatePicker.setMaxDate(maxDate);
        fromDatePicker.updateDate(
            fromCalendar.get(Calendar.YEAR),
            fromCalendar.get(Calendar.MONTH),
            fromCalendar.get(Calendar.DAY_OF_MONTH)
        );
        View toView = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        DatePicker toDatePicker = toView.findViewById(R.id.datePicker);
        toDatePicker.setMaxDate(maxDate);
        toDatePicker.updateDate(
            toCalendar.get(Calendar.YEAR),
            toCalendar.get(Calendar.MONTH),
            toCalendar.get(Calendar.DAY_OF_MONTH)
        );

        DialogInterface.OnClickListener onCancel = DashboardActivity::cancelDialog;
        DialogInterface.OnCancelListener onCancelled = DashboardActivity::onDialogCancelled;

        fromDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_next, (d, w) -> onFromDateSet(fromDatePicker, d, w))
                .setNegativeButton(R.string.btn_cancel, onCancel)
                .setOnCancelListener(onCancelled)
                .setView(fromView)
                .setTitle("From")
                .create();
        toDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_done, (d, w) -> onToDateSet(toDatePicker, d, w))
                .setNeutralButton(R.string.btn_back, (d, w) -> onBackToFrom(d, w))
                .setNegativeButton(R.string.btn_cancel, onCancel)
                .setOnCancelListener(onCancelled)
                .setView(toView)
                .setTitle("To")
                .create();

        fromDialog.show();
    }

    @Override
    protected void onContentViewReady(Bundle savedState) {
        super.onContentViewReady(savedState);
        new AppBar(this);
        if (!User.Right.isLimited("S94MHF00029", prefs)) {
            view_covid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_dashboard;
        titleRes = R.string.title_dashboard;
    }

    @OnClick({R.id.reporting_patients, R.id.patient_flags})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reporting_patients:

                // Uses the constructor with the no-op callback, so nothing on this screen waits
                // for the report to finish.
                new GetReportingPatients(appContext).loadPatients();
                break;

            case R.id.patient_flags:
                showDateRangeDialog();
                break;
            default:
                break;
        }
    }
}
