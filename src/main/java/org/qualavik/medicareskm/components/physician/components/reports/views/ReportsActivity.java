/*
 * Shows a list of medical reports in one of two modes. Invoice mode applies when onBeforeCreate
 * finds an invoice number in the launching intent: the reports and patient come from
 * GetReportsInvoiced, the filter drawer is locked and the filter action is hidden. Otherwise,
 * reports for the patient from the intent are fetched with GetReports by department and date
 * range, chosen through a navigation drawer, a department popup and a two-step from/to date
 * dialog. Every load ends in showReports. The fields fromDate, toDate, selectedFilterId and
 * filterItem hold the current filter that reloadReports reads.
 */
package org.qualavik.medicareskm.components.physician.components.reports.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.reports.data.models.LabDepartment;
import org.qualavik.medicareskm.components.physician.components.reports.data.models.Report;
import org.qualavik.medicareskm.components.physician.components.reports.data.webresources.GetReports;
import org.qualavik.medicareskm.components.physician.components.reports.data.webresources.GetReportsInvoiced;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class ReportsActivity extends AppActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_filter)
    DrawerLayout drawer_filter;
    @BindView(R.id.nav_filter)
    NavigationView nav_filter;
    @BindView(R.id.show_report)
    public FloatingActionButton show_report;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    /**
     * fromDate starts at the start of today and toDate at today. The one-week filter selected
     * after setup replaces both values.
     */
    private Calendar fromDate = StringUtils.getTodayStart();
    private Calendar toDate = StringUtils.getToday();
    /**
     * Holds the chosen start date between the two date dialogs. It is committed to fromDate only
     * when the end date is confirmed, so a cancel leaves the range unchanged.
     */
    private Calendar pendingFromDate;
    /**
     * The department entry in the drawer. Its condensed title holds the department id sent to the
     * server, and its title holds the name shown in the activity title.
     */
    private MenuItem filterItem;
    private PopupMenu popupMenu;
    private int selectedFilterId = R.id.filter_1_week;
    /**
     * Lets a cancelled date-range pick restore the drawer's checked item and subtitle to the
     * filter used before.
     */
    private int previousFilterId = R.id.filter_1_week;
    private AlertDialog fromDialog;
    private AlertDialog toDialog;
    /**
     * Kept so showReports can remove the old decoration before adding the new adapter's; without
     * this, section decorations would stack up.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;
    public User user;
    public Patient patient;
    private AppBar appBar;
    /**
     * invoiceNo and accessCode come from the intent extras; a non-null invoiceNo switches the
     * activity into invoice mode.
     */
    private String invoiceNo;
    private String accessCode;

    /**
     * An intent without extras opens filter mode, because invoiceNo then stays null.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ReportsActivity.class);

    }

    /**
     * The invoice number comes from the model's id and the access code from its description. These
     * extra keys must match the ones read in onBeforeCreate.
     */
    public static void startForInvoice(Context context, AppObject model) {
        context.startActivity(ReportsActivity.createIntent(context)
                .putExtra("org.qualavik.medicareskm.InvoiceNo", model.getId())
                .putExtra("org.qualavik.medicareskmAccessCode", model.getDescription()));
    }

    /**
     * Each load builds a new adapter. The empty text shows only for an empty list. The show_report
     * button is hidden and its tag cleared, so it no longer points at a report from the previous
     * list.
     */
    public ReportsAdapter showReports(List<Report> reports) {
        app_list.removeItemDecoration(sectionDecoration);
        ReportsAdapter adapter = new ReportsAdapter(this, reports, app_list);
        app_list.setAdapter(adapter);
        sectionDecoration = adapter.getSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);
        text_empty.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
        show_report.hide();
        show_report.setTag(null);
        return adapter;
    }

    /**
     * Invoice mode sends only the invoice number and access code. Filter mode reads patient, user,
     * the department id from filterItem's condensed title, and both dates formatted by
     * formatServerDate, so it relies on filterItem having been set by setupFilterMenu.
     */
    private void reloadReports() {
        if (isInvoiceMode()) {
           GetReportsInvoiced task = new GetReportsInvoiced(appContext, (reports, patient) -> onInvoicedLoaded(reports, patient));
            task.fetchInvoiced(invoiceNo, accessCode);
        } else {
            GetReports task = new GetReports(appContext, reports -> showReports(reports));
            task.fetchReports(patient.getMrNumber(), filterItem.getTitleCondensed().toString(),
                    StringUtils.formatServerDate(fromDate.getTime()), StringUtils.formatServerDate(toDate.getTime()), user.getMrNumber(), user.getLocationId(), prefs.getUserDevice().toString());
        }

    }

    /**
     * Invoice mode depends only on whether the invoice-number extra was present when onBeforeCreate
     * ran.
     */
    private boolean isInvoiceMode() {
        return invoiceNo != null;
    }

    /**
     * The Cancel buttons cancel rather than dismiss the dialog, so the dialog's cancel listener,
     * onDateCancelled, runs and restores the previous filter.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Restores the checked drawer item and the subtitle to the filter in use before the range was
     * opened. The dates were never changed, because the start date was only held in
     * pendingFromDate.
     */
    private void onDateCancelled(DialogInterface dialog) {
        selectedFilterId = previousFilterId;
        updateTitle(null);
    }

    /**
     * Works on a copy of fromDate so the live range stays untouched until the end date is
     * confirmed. The copy keeps fromDate's time of day; only year, month and day change.
     */
    private void onFromDateSet(DatePicker datePicker, DialogInterface dialog, int which) {
        dialog.dismiss();
        pendingFromDate = (Calendar) fromDate.clone();
        pendingFromDate.set(Calendar.YEAR, datePicker.getYear());
        pendingFromDate.set(Calendar.MONTH, datePicker.getMonth());
        pendingFromDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

        toDialog.show();
    }

    /**
     * toDate is changed in place and keeps its time of day; then the pending start is committed. A
     * range that starts and ends on the same day shows that day once as the subtitle, not as a
     * "from - to" pair.
     */
    private void onToDateSet(DatePicker datePicker, DialogInterface dialog, int which) {
        dialog.dismiss();
        toDate.set(Calendar.YEAR, datePicker.getYear());
        toDate.set(Calendar.MONTH, datePicker.getMonth());
        toDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        fromDate = pendingFromDate;

        reloadReports();
        String from = StringUtils.formatDisplayDate(appContext, fromDate.getTime());
        String to = StringUtils.formatDisplayDate(appContext, toDate.getTime());
        updateTitle(!from.equals(to) ? from + " - " + to : from);
    }

    /**
     * Back returns to the start-date dialog. That dialog still shows the earlier pick because the
     * same dialog and picker are reused, and pendingFromDate is set again when Next is pressed.
     */
    private void onToBack(DialogInterface dialog, int which) {
        dialog.dismiss();
        fromDialog.show();
    }

    /**
     * In invoice mode the patient comes from the server response and replaces the one read from
     * the intent. The app bar is updated before the list is shown.
     */
    private void onInvoicedLoaded(List<Report> reports, Patient patient) {
        this.patient = patient;
        appBar.setPatient(patient);
        showReports(reports);

    }

    /**
     * The button's tag holds the report to show. showReports and updateTitle clear the tag, so a
     * click with no tag does nothing.
     */
    private void onReportClicked(View view) {
        Report report = view.getTag() != null ? (Report) view.getTag() : null;
        if (report != null) {
            ContextUtils.showDialogWithTitleAndMessage(appContext, report.getCptDescription(), report.getText()).show();
        }
    }

    private void closeFilterDrawer() {
        drawer_filter.closeDrawer(GravityCompat.END);
    }

    /**
     * The chosen item's condensed title, which holds the department id, is copied into filterItem
     * so the next reload sends it. Closing the drawer is posted so it runs after this click has
     * been handled.
     */
    private boolean onDepartmentSelected(MenuItem item) {
        item.setChecked(true);
        filterItem.setTitle(item.getTitle()).setTitleCondensed(item.getTitleCondensed());
        reloadReports();
        updateTitle(null);
        nav_filter.post(() -> closeFilterDrawer());
        return false;
    }

    /**
     * Goes through the normal selection path, so the dates, the reload, the title and the checked
     * item are all set as if the user had tapped the one-week entry.
     */
    private void selectDefaultFilter() {
        onNavigationItemSelected(nav_filter.getMenu().findItem(R.id.filter_1_week));
    }

    /**
     * Fills the department popup from the stored lab departments; each item's condensed title
     * holds the department id. Pathology starts checked and becomes filterItem's value; without a
     * pathology entry, filterItem keeps its title from the menu. The items are added to group
     * Menu.NONE, which is 0, so setGroupCheckable makes them a single-choice group. The posted
     * default filter performs the first load.
     */
    private void setupFilterMenu() {
        filterItem = nav_filter.getMenu().findItem(R.id.filter_department);

        popupMenu = new PopupMenu(this, filterItem.getActionView(), Gravity.BOTTOM | Gravity.END);
        popupMenu.setOnMenuItemClickListener(item -> onDepartmentSelected(item));

        Menu menu = popupMenu.getMenu();
        for (LabDepartment model : prefs.getLabDepartments()) {
            MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, model.getDescription()).setTitleCondensed(model.getId());

            if (model.equals(LabDepartment.PATHOLOGY)) {
                item.setChecked(true);
                filterItem.setTitle(model.getDescription()).setTitleCondensed(model.getId());
            }
        }
        menu.setGroupCheckable(0, true, true);

        nav_filter.post(() -> selectDefaultFilter());

    }

    /**
     * Builds a fresh pair of dialogs on each call. The start dialog's Next opens the end dialog,
     * and the end dialog can go Back or finish. Both pickers open at the current range.
     */
    public void showDateRangePicker(MenuItem item) {

        // Today is the upper limit, so neither end of the range can be in the future.
        long today = StringUtils.getToday().getTimeInMillis();

        View startDateView = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        DatePicker startDatePicker = startDateView.findViewById(R.id.datePicker);
        startDatePicker.setMaxDate(today);
        startDatePicker.updateDate(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH));

        View endDateView = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        DatePicker endDatePicker = endDateView.findViewById(R.id.datePicker);
        endDatePicker.setMaxDate(today);
        endDatePicker.updateDate(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH));

        DialogInterface.OnClickListener doneCallback = (d, w) -> cancelDialog(d, w);
        DialogInterface.OnCancelListener cancelCallback = d -> onDateCancelled(d);

        fromDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_next, (d, w) -> onFromDateSet(startDatePicker, d, w))
                .setNegativeButton(R.string.btn_cancel, doneCallback)
                .setOnCancelListener(cancelCallback)
                .setView(startDateView)
                .setTitle("From")
                .create();

        toDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_done, (d, w) -> onToDateSet(endDatePicker, d, w))
                .setNeutralButton(R.string.btn_back, (d, w) -> onToBack(d, w))
                .setNegativeButton(R.string.btn_cancel, doneCallback)
                .setOnCancelListener(cancelCallback)
                .setView(endDateView)
                .setTitle("To")
                .create();

        fromDialog.show();


    }

    /**
     * The title joins the department name with the reports label. The subtitle is the given text,
     * or the title of the selected drawer item when the text is null. Any report attached to the
     * button is cleared.
     */
    @SuppressLint("RestrictedApi")
    public void updateTitle(String title) {
        nav_filter.setCheckedItem(selectedFilterId);
        setTitle(filterItem.getTitle() + " " + getString(R.string.title_reports));
        setSubtitle(title == null ? nav_filter.getMenu().findItem(selectedFilterId).getTitle().toString() : title);
        show_report.hide();
        show_report.setTag(null);
    }

    /**
     * The department entry only opens the popup and does not change the period, so it is left out
     * of the selectedFilterId bookkeeping. For a period entry, the dates are set, reports are
     * reloaded and the title is reset.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.filter_department) {
            previousFilterId = selectedFilterId;
            selectedFilterId = id;
        }

        // Offsets from today are passed as (years, months, days)
        switch (id) {
            case R.id.filter_1_week:
                fromDate = StringUtils.getDateFromToday(0, 0, -7);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
            case R.id.filter_3_days:
                fromDate = StringUtils.getDateFromToday(0, 0, -3);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
            case R.id.filter_1_month:
                fromDate = StringUtils.getDateFromToday(0, -1, 0);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
            case R.id.filter_6_months:
                fromDate = StringUtils.getDateFromToday(0, -6, 0);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
            case R.id.filter_1_year:
                fromDate = StringUtils.getDateFromToday(-1, 0, 0);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
            case R.id.filter_2_years:
                fromDate = StringUtils.getDateFromToday(-2, 0, 0);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
            case R.id.filter_date_range:
                showDateRangePicker(item);
                break;
            // filter_patient also opens the department popup. Returning here leaves the drawer
            // open.
            case R.id.filter_department:
            case R.id.filter_patient:
                popupMenu.show();
                return true;
            // Any other item id loads today only.
            default:
                fromDate = StringUtils.getDateFromToday(0, 0, 0);
                toDate = StringUtils.getToday();
                reloadReports();
                break;
        }

        // The date-range entry skips this step, because onToDateSet sets the subtitle to the
        // chosen range and a cancel restores the previous one.
        if (id != R.id.filter_date_range) {
            updateTitle(null);
        }

        drawer_filter.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * The empty list is shown first, so the adapter and decoration exist before any load finishes.
     * In filter mode no request is sent here; the first load comes from the default filter that
     * setupFilterMenu posts.
     */
    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        appBar = new AppBar(this);
        user = prefs.getUser();
        patient = Patient.getFromIntent(getIntent());
        appBar.setPatient(patient);

        ReportsActivity activity = this;

        SwipeRefreshUtils.setupSwipeRefresh(this, () -> activity.reloadReports());
        nav_filter.setNavigationItemSelectedListener(this);
        show_report.setOnClickListener(v -> activity.onReportClicked(v));
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);
        showReports(new ArrayList<>());

        // Locking the drawer closed in invoice mode keeps the period and department filters out of
        // reach; invoice loads never read them.
        drawer_filter.setDrawerLockMode(!isInvoiceMode() ? DrawerLayout.LOCK_MODE_UNDEFINED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (isInvoiceMode()) {
            // The invoice number becomes the subtitle; updateTitle is not used in this mode.
            setSubtitle(invoiceNo);
            reloadReports();
        } else {
            setupFilterMenu();
        }


    }

    /**
     * onContentViewReady decides the mode from invoiceNo, so the extras must already be read here by then.
     */
    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_reports;
        titleRes = R.string.title_medical_reports;
        invoiceNo = getIntent().getStringExtra("org.qualavik.medicareskm.InvoiceNo");
        accessCode = getIntent().getStringExtra("org.qualavik.medicareskmAccessCode");
    }

    /**
     * Back first closes an open filter drawer. Only when the drawer is closed does it leave the
     * screen, clearing the stored back-pending flag on the way.
     */
    @Override
    public void onBackPressed() {
        if (drawer_filter.isDrawerOpen(GravityCompat.END)) {
            drawer_filter.closeDrawer(GravityCompat.END);
        } else {
            if (prefs.isBackPending()) {
                prefs.setBackPending(false);
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // The filter action is hidden in invoice mode, matching the locked drawer.
        menu.findItem(R.id.action_filter).setVisible(!isInvoiceMode());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the filter drawer from the end side; a drawer that is already open is left as it
        // is.
        if (item.getItemId() == R.id.action_filter) {
            if (!drawer_filter.isDrawerOpen(GravityCompat.END)) drawer_filter.openDrawer(GravityCompat.END);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
