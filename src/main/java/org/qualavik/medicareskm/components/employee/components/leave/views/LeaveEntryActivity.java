/*
 * Lets an employee fill in and forward a leave request: a leave type, admin and clinical
 * substitutes, a date range or a single half day, and a reason. On start, loadData fetches leave
 * balances and both substitute lists through three web resources, and onLoadFinished counts their
 * completions before the spinners are rebuilt from prefs. Each date or short-leave change edits
 * the shared startDate and endDate calendars, recomputes the return date and calls
 * loadDummyLeaves, whose reply sets dummyLeaves and the total-days text. In the days dialog each
 * day's approval can be toggled and posted back. The forward menu item checks the form in a fixed
 * order before submitLeave posts it.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.DummyLeave;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveBalance;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveSubstitute;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.GetDummyLeaves;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.GetLeaveBalance;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.GetLeaveSubstitute;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.PostLeave;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.PostUpdateDummyLeave;
import org.qualavik.medicareskm.data.models.User;

/**
 * Views are bound through the ButterKnife annotations below, so they are usable only once the
 * content view is ready.
 */
public class LeaveEntryActivity extends AppActivity
{
    //<editor-fold desc="Variables">

    @BindView(R.id.spinner_substitute_admin)
    Spinner spinner_substitute_admin;
    @BindView(R.id.spinner_substitute_clinical)
    Spinner spinner_substitute_clinical;
    @BindView(R.id.spinner_leave_type)
    Spinner spinner_leave_type;
    @BindView(R.id.text_leave_start_date)
    AppCompatTextView text_leave_start_date;
    @BindView(R.id.text_leave_end_date)
    AppCompatTextView text_leave_end_date;
    @BindView(R.id.text_leave_return_date)
    AppCompatTextView text_leave_return_date;
    @BindView(R.id.text_leave_total_days)
    AppCompatTextView text_leave_total_days;
    @BindView(R.id.input_reason)
    EditText input_reason;

    @BindView(R.id.view_start_date)
    View view_start_date;
    @BindView(R.id.view_end_date)
    View view_end_date;
    @BindView(R.id.view_total_days)
    View view_total_days;
    @BindView(R.id.dummy_view)
    EditText dummy_view;
    @BindView(R.id.check_short_leave)
    CheckBox check_short_leave;
    @BindView(R.id.rg_half_leave)
    RadioGroup rg_half_leave;
    @BindView(R.id.rb_first_half)
    RadioButton rb_first_half;
    @BindView(R.id.rb_second_half)
    RadioButton rb_second_half;

    /**
     * Both calendars start at today and are changed in place by the date picker and the
     * short-leave toggle; loadDummyLeaves and submitLeave send their current values.
     */
    private Calendar startDate = StringUtils.getTodayStart();
    private Calendar endDate = StringUtils.getTodayEnd();

    /**
     * Holds the three loads started by loadData; loadedCount counts finished ones and also picks
     * which resource reports progress, and both are reset or dropped around each load.
     */
    private WebResource[] webResources;
    private int loadedCount;
    private User user;
    /**
     * One list shared by all three resources through withCallbacks, then detached and nulled once
     * every load has finished.
     */
    private ArrayList<Runnable> pendingCallbacks;
    private AlertDialog alertDialog;
    /**
     * Kept as a field so onShortLeaveChecked can detach and reattach this same listener while it
     * reverts the checkbox.
     */
    private CompoundButton.OnCheckedChangeListener shortLeaveListener;

    /**
     * Set only by onDummyLeavesLoaded, so it stays null until the first day list arrives.
     */
    public List<DummyLeave> dummyLeaves;

    public DummyLeaveAdapter dummyAdapter;


    //</editor-fold>

    //<editor-fold desc="Helpers">

    private void onStartDateClicked(View v)
    {
        // The placeholder leave type has an empty description, so a start date can be picked only
        // after a real type is chosen.
        if (((LeaveBalance) spinner_leave_type.getSelectedItem()).getDescription().isEmpty()){
            ContextUtils.showMessageDialog(appContext, "Please select the leave type.").show();
        }
        else
        showDatePicker(true);
    }

    private void onEndDateClicked(View v)
    {
        // An end date needs a start date first, because the end picker uses startDate as its
        // minimum.
        if (text_leave_start_date.getText().toString().isEmpty()) {
            ContextUtils.showMessageDialog(appContext, "Please select the leave date.").show();
            return;
        }
        showDatePicker(false);
    }

    /**
     * The negative button only cancels the dialog, which then runs onDatePickerDismissed, an empty
     * handler, so neither calendar changes.
     */
    private static void onDatePickerCancelled(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }

    private static void onDatePickerDismissed(DialogInterface dialog)
    {
    }

    private void onTotalDaysClicked(View v)
    {
        String days = text_leave_total_days.getText().toString();
        if (days.isEmpty())
            return;
        // The dialog opens when the total is positive or any day entries exist; for example "0"
        // with two entries still opens it.
        if (Float.parseFloat(days) > 0 || dummyLeaves.size() > 0)
            showDaysDialog(dummyLeaves);
    }

    /**
     * Counts entries whose approved flag is false; an empty list gives 0.
     */
    public int countUnapproved(List<DummyLeave> list) {
        int count = 0;
        for (DummyLeave dummyLeave : list) {
            if (!dummyLeave.getApproved()) {
                count++;
            }
        }
        return count;
    }

    private void onShortLeaveChecked(CompoundButton buttonView, boolean isChecked)
    {
        if (((LeaveBalance) spinner_leave_type.getSelectedItem()).getDescription().isEmpty()){
            ContextUtils.showMessageDialog(appContext, "Please select the leave type.").show();
            // The listener is removed while unchecking so setChecked does not run this handler
            // again, then restored.
            check_short_leave.setOnCheckedChangeListener(null);
            check_short_leave.setChecked(false);
            check_short_leave.setOnCheckedChangeListener(shortLeaveListener);
        }
        else if (text_leave_start_date.getText().toString().isEmpty() || (!isChecked && text_leave_end_date.getText().toString().isEmpty()))
        {
            ContextUtils.showMessageDialog(appContext, "Please select the leave date.").show();
            check_short_leave.setOnCheckedChangeListener(null);
            // Puts the box back to its previous state; unchecking also needs an end date, while
            // checking needs only the start date.
            check_short_leave.setChecked(!isChecked);
            check_short_leave.setOnCheckedChangeListener(shortLeaveListener);
        }
        else
        {
            if (isChecked)
            {
                // A short leave is a single day, so endDate takes startDate's time, the end text
                // copies the start text and the end date view is disabled.
                endDate.setTime(startDate.getTime());

                rg_half_leave.setVisibility(View.VISIBLE);
                text_leave_end_date.setText(text_leave_start_date.getText().toString());
                view_end_date.setEnabled(false);
            }
            else
            {
                rg_half_leave.setVisibility(View.GONE);
                view_end_date.setEnabled(true);
                // Clearing the half choice keeps an old first or second half from carrying over
                // into a later short leave.
                rg_half_leave.clearCheck();
            }

            // The return date and day list both depend on the short flag and endDate, so both are
            // refreshed after either branch.
            text_leave_return_date.setText(computeReturnDate(endDate));
            loadDummyLeaves(false);
        }
    }

    /**
     * Returns the formatted day after date, except for a short leave without the second half
     * chosen, which returns date itself. For example, with an end of the 10th: full leave gives
     * the 11th, second half the 11th, first half the 10th.
     */
    private String computeReturnDate(Calendar date)
    {
        Calendar returnDate = Calendar.getInstance();
        returnDate.setTime(date.getTime());
        if (!check_short_leave.isChecked() || (check_short_leave.isChecked() && rb_second_half.isChecked()))
            returnDate.add(Calendar.DATE, 1);

        return StringUtils.formatDate(appContext, returnDate.getTime());
    }

    /**
     * The adapter's row callback toggles approval; it is stored in dummyAdapter so
     * onApprovalUpdated can refresh it. The local alertDialog is separate from the loading dialog
     * field.
     */
    private void showDaysDialog(List<DummyLeave> dummyLeaves)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setCancelable(false);
        builder.setTitle("Leave Days");
        dummyAdapter = new DummyLeaveAdapter(dummyLeaves, appContext, position -> toggleApproval(dummyLeaves, position));
        builder.setAdapter(dummyAdapter, this::onDayRowClicked);
        builder.setPositiveButton("OK", this::onDaysDialogOk);
        AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(2);
        alertDialog.show();
    }

    /**
     * Row clicks do nothing here; toggling goes through the adapter's own callback.
     */
    private void onDayRowClicked(DialogInterface dialogInterface, int i)
    {
        // nothing to do.
    }
    private void onDaysDialogOk(DialogInterface dialogInterface, int i)
    {
        // This replaces the server-sent total with a count of unapproved entries; a short leave
        // counts each as half a day.
        int days = countUnapproved(dummyLeaves);
        // For example, 3 unapproved entries show "1.5" for a short leave and "3" otherwise.
        text_leave_total_days.setText(check_short_leave.isChecked() ? String.valueOf(days / 2f)
                : String.format(Locale.getDefault(), "%d", days));
    }

    //</editor-fold>

    //<editor-fold desc="Webapi">

    public void loadData()
    {
        // The count restarts at zero so onLoadFinished indexes webResources from the first
        // element.
        loadedCount = 0;
        alertDialog.show();
        ContextUtils.resetDialog(alertDialog);

        pendingCallbacks = new ArrayList<>();
        // Cached leave data is cleared, and the spinners are rebuilt from the cleared prefs before
        // any new data arrives.
        prefs.clearLeaveData();
        setupSpinners();
        // The three resources share the loading dialog and the callbacks list; each calls
        // onLoadFinished when done, and the substitute fetches differ only by "A" or "C".
        webResources = new WebResource[] { new GetLeaveBalance(alertDialog, this::onLoadFinished).fetchBalance(user).withCallbacks(pendingCallbacks),
                                           new GetLeaveSubstitute(alertDialog, this::onLoadFinished).fetchSubstitute(user, "A").withCallbacks(pendingCallbacks),
                                           new GetLeaveSubstitute(alertDialog, this::onLoadFinished).fetchSubstitute(user, "C").withCallbacks(pendingCallbacks) };
        ContextUtils.bindRefreshButton(alertDialog, webResources);
    }

    /**
     * Progress goes to the resource at the current count, whichever load actually finished; for
     * example the first completion calls webResources[0].onDownloadProgress(3, 1).
     */
    private void onLoadFinished()
    {
        webResources[loadedCount].onDownloadProgress(webResources.length, ++loadedCount);
        // After the third completion the callbacks are detached, the arrays dropped and the
        // spinners rebuilt from prefs.
        if (loadedCount == webResources.length)
        {
            for (WebResource webResource : webResources)
                webResource.withCallbacks(null);

            pendingCallbacks = null;
            webResources = null;
            setupSpinners();
        }
    }

    private void submitLeave()
    {
        // The short flag sent is "N" for full leave, "F" for first half and otherwise "S";
        // forwarding checks that a half is chosen.
        String shortLeave = "N";
        LeaveBalance leaveBalance = (LeaveBalance) spinner_leave_type.getSelectedItem();
        LeaveSubstitute clinSubstitute = (LeaveSubstitute) spinner_substitute_clinical.getSelectedItem();
        LeaveSubstitute admSubstitute = (LeaveSubstitute) spinner_substitute_admin.getSelectedItem();
        if (check_short_leave.isChecked()){
            if (rb_first_half.isChecked())
                 shortLeave = "F";
            else shortLeave = "S";
        }

        // The total days sent is the displayed text, which may be the server total or the count
        // set by the days dialog.
        new PostLeave(appContext, this::onLeaveForwarded).submitLeave(leaveBalance.getId(), admSubstitute.getId(), clinSubstitute.getId(),
                                                                      startDate.getTime(), endDate.getTime(),
                                                                      text_leave_total_days.getText().toString(),
                                                                      input_reason.getText().toString(), shortLeave);
    }

    /**
     * Fetches per-day entries for the selected type and current range, with dates in server format
     * and the short flag as "Y" or "N". showDialog is passed through so the days dialog opens only
     * when the caller asks.
     */
    private void loadDummyLeaves(boolean showDialog)
    {
        LeaveBalance leaveBalance = (LeaveBalance) spinner_leave_type.getSelectedItem();
        new GetDummyLeaves(appContext,
                (dummyLeaves, totalDays) -> onDummyLeavesLoaded(showDialog, dummyLeaves, totalDays)
        ).fetchDummyLeaves(user, leaveBalance.getId(),
                StringUtils.formatServerDate(startDate.getTime()), StringUtils.formatServerDate(endDate.getTime()), check_short_leave.isChecked() ? "Y" : "N");
    }

    /**
     * Replaces the previous day list and overwrites the total-days text with the server's total.
     */
    private void onDummyLeavesLoaded(boolean showDialog, List dummyLeaves, String totalDays)
    {
        this.dummyLeaves = dummyLeaves;
        text_leave_total_days.setText(totalDays);
        if (showDialog)
            showDaysDialog(dummyLeaves);
    }

    /**
     * These selection handlers do nothing; the code reads selections through getSelectedItem when
     * it needs them.
     */
    private static void onLeaveTypeSelected(LeaveBalance selected){}

    private static void onAdminSubstituteSelected(LeaveSubstitute selected){}

    private static void onClinicalSubstituteSelected(LeaveSubstitute selected){}

    private void setupLeaveTypes()
    {
        LeaveBalance none = LeaveBalance.NONE;
        SpinnerUtils.setItemsSelectedValueFormat(spinner_leave_type, none,
                LeaveBalance.getFilteredLeaveBalance(prefs.getLeaveBalances()), none, LeaveEntryActivity::onLeaveTypeSelected);
    }
    private void setupAdminSubstitute()
    {
        LeaveSubstitute none = LeaveSubstitute.ADMIN_NONE;
        SpinnerUtils.setItemsSelectedValueFormat(spinner_substitute_admin, none, prefs.getLeaveSubstitutes(), none,
                LeaveEntryActivity::onAdminSubstituteSelected);
    }
    private void setupClinicalSubstitute()
    {
        LeaveSubstitute none = LeaveSubstitute.CLINICAL_NONE;
        SpinnerUtils.setItemsSelectedValueFormat(spinner_substitute_clinical, none, prefs.getLeaveClinicalSubstitutes(), none,
                LeaveEntryActivity::onClinicalSubstituteSelected);
    }
    /**
     * Runs twice per load: once right after prefs are cleared and again when all three fetches
     * finish.
     */
    public void setupSpinners()
    {
        setupLeaveTypes();
        setupClinicalSubstitute();
        setupAdminSubstitute();
    }

    //</editor-fold>

    //<editor-fold desc="Events">

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);

        setActionBarTitleRes(R.string.title_entry);

        // The loading dialog must exist before loadData, which shows it and passes it to every
        // resource.
        alertDialog = ContextUtils.createCustomLayoutDialog(appContext);
        user = prefs.getUser();

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadData);

        view_start_date.setOnClickListener(this::onStartDateClicked);
        view_end_date.setOnClickListener(this::onEndDateClicked);
        view_total_days.setOnClickListener(this::onTotalDaysClicked);
        // Stored before it is attached so the handler can later reattach the same instance.
        shortLeaveListener = this::onShortLeaveChecked;
        check_short_leave.setOnCheckedChangeListener(shortLeaveListener);
        setupHalfLeaveListeners();
        // Runs last, after the dialog, user and listeners are in place.
        loadData();
    }

    @Override
    protected void onBeforeCreate()
    {
        // Layout and title resources are set before creation.
        layoutRes = R.layout.activity_leave_entry;
        titleRes = R.string.title_leave;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_leave_entry, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Checks run in order and only the first failing one shows a message; the item is consumed
        // either way.
        if (id == R.id.action_forward_leave)
        {
            LeaveBalance leaveBalance = (LeaveBalance) spinner_leave_type.getSelectedItem();
            String days = text_leave_total_days.getText().toString();

            String msg;
            // The placeholder leave type has id "-1".
            if (leaveBalance.getId().equals("-1"))
                msg = "Please select the leave type.";
            else if (text_leave_start_date.getText().toString().isEmpty())
                msg = "Please select the leave From Date.";
            else if (text_leave_end_date.getText().toString().isEmpty())
                msg = "Please select the leave To Date.";
            else if (days.isEmpty() || Double.parseDouble(days) == 0)
                msg = "Total leave days cannot be less than 1.";
            else if (check_short_leave.isChecked() && !rb_first_half.isChecked() && !rb_second_half.isChecked())
                msg = "Please select the first or second half for short leave.";
            else if (input_reason.getText().toString().trim().isEmpty())
                msg = "Please type your leave reason.";
            else
            {
                submitLeave();
                return true;
            }

            ContextUtils.showMessageDialog(appContext, msg).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //</editor-fold>

    // CUSTOM CODE ---------------------------------------------------------------------------------

    public void showDatePicker(boolean start)
    {

        // A null parent is used because the view is placed in the dialog through setView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        final DatePicker datePicker = dialogView.findViewById(R.id.datePicker);
        // The picker is prefilled only when that date was already chosen; otherwise it keeps its
        // own default.
        if (start && !text_leave_start_date.getText().toString().isEmpty()){
            datePicker.updateDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        }
        else if (!start && !text_leave_end_date.getText().toString().isEmpty())
            datePicker.updateDate(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        // The end picker cannot go earlier than startDate.
        if (!start)
            datePicker.setMinDate(startDate.getTimeInMillis());
        AlertDialog.OnClickListener actionListener = (dialog, which) -> {
            dialog.dismiss();
            if (start){
                // Only year, month and day are set, so the calendar keeps its existing time of
                // day.
                startDate.set(Calendar.YEAR, datePicker.getYear());
                startDate.set(Calendar.MONTH, datePicker.getMonth());
                startDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                text_leave_start_date.setText(StringUtils.formatDate(appContext, startDate.getTime()));
                // Picking a start date resets the end to the same day, so an older end date
                // earlier than the new start cannot remain.
                endDate.setTimeInMillis(startDate.getTimeInMillis());
                text_leave_end_date.setText(StringUtils.formatDate(appContext, endDate.getTime()));
                text_leave_return_date.setText(computeReturnDate(endDate));
                loadDummyLeaves(false);
            }
            else
            {
                endDate.set(Calendar.YEAR, datePicker.getYear());
                endDate.set(Calendar.MONTH, datePicker.getMonth());
                endDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                text_leave_end_date.setText(StringUtils.formatDate(appContext, endDate.getTime()));
                text_leave_return_date.setText(computeReturnDate(endDate));
                // Choosing an end date reloads the days and opens the days dialog once they
                // arrive.
                loadDummyLeaves(true);
            }
        };
        AlertDialog.OnClickListener cancelListener = LeaveEntryActivity::onDatePickerCancelled;
        AlertDialog.OnCancelListener dismissListener = LeaveEntryActivity::onDatePickerDismissed;

        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_done, actionListener)
                .setNegativeButton(R.string.btn_cancel, cancelListener)
                .setOnCancelListener(dismissListener)
                .setView(dialogView)
                .setTitle(getString(start ? R.string.title_from_date : R.string.title_to_date))
                .create().show();
    }

    /**
     * The flag is flipped locally first, then the new value is posted with the entry's leave date;
     * onApprovalUpdated flips it back if the post reports failure.
     */
    private void toggleApproval(List<DummyLeave> dummyLeaves, int position)
    {
        dummyLeaves.get(position).setApproved(!dummyLeaves.get(position).getApproved());

        new PostUpdateDummyLeave(appContext, aBoolean -> onApprovalUpdated(dummyLeaves, position, aBoolean))
                .updateDummyLeave(dummyLeaves.get(position).getLeaveDate(), StringUtils.toFlag(dummyLeaves.get(position).getApproved()));
    }

    private void onApprovalUpdated(List<DummyLeave> dummyLeaves, int position, Boolean success)
    {
        // Revert the local toggle when the server update failed
        if (!success)
            dummyLeaves.get(position).setApproved(!dummyLeaves.get(position).getApproved());
        // The adapter is refreshed in both cases so the row shows the current flag.
        dummyAdapter.notifyDataSetChanged();
    }

    private void onLeaveForwarded()
    {
        // The result is set before the message dialog, and the activity closes from that dialog's
        // callback.
        setResult(RESULT_OK);
        ContextUtils.showDialogWithMessage(appContext, "Leave forwarded successfully",
                this::finish).show();
    }

    private void setupHalfLeaveListeners()
    {
        rb_first_half.setOnCheckedChangeListener(this::onFirstHalfChecked);
        rb_second_half.setOnCheckedChangeListener(this::onSecondHalfChecked);
    }

    /**
     * Both half buttons recompute from startDate, which equals endDate during a short leave; each
     * fires on check and on uncheck.
     */
    private void onFirstHalfChecked(CompoundButton compoundButton, boolean isChecked)
    {
        text_leave_return_date.setText(computeReturnDate(startDate));
    }

    private void onSecondHalfChecked(CompoundButton compoundButton, boolean isChecked)
    {
        text_leave_return_date.setText(computeReturnDate(startDate));
    }
}
