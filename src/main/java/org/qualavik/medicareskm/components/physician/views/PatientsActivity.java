/*
 * Shows a sortable list of patients loaded in one of three modes chosen by intent extras. The
 * modes are patients seen within a number of days, patients of one clinic, or a list fetched from
 * a web resource path built by the static open methods. Each fetch callback sorts its list by the
 * checked radio button in the current direction, and showPatients stores the result in patients
 * and rebuilds the adapter. The direction lives in view_sort_order's tag, true for ascending,
 * which must be set before any sort runs. Tapping a patient opens its clinical menu.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetLastSeenPatients;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatients;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatientsClinicWise;
import org.qualavik.medicareskm.data.models.User;

public class PatientsActivity extends AppActivity
{
    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.view_patient_select) View view_patient_select;
    @BindView(R.id.view_clinic_patient_select) View view_clinic_patient_select;
    @BindView(R.id.view_sort_order) View view_sort_order;
    @BindView(R.id.icon_sort_order) AppCompatImageView icon_sort_order;
    @BindView(R.id.radio_sort_by_mrno) AppCompatRadioButton radio_sort_by_mrno;
    @BindView(R.id.radio_sort_by_bed) AppCompatRadioButton radio_sort_by_bed;
    @BindView(R.id.group_sort_order) RadioGroup group_sort_order;
    @BindView(R.id.text_empty) TextView text_empty;
    @BindView(R.id.app_list) RecyclerView app_list;

    /**
     * Read from the intent in onBeforeCreate; when set, the screen is in seen-history mode, which
     * wins over clinicId in both loadPatientList and showPatients.
     */
    private String seenDuration;
    private String clinicId;
    private User user;

    /**
     * The last list handed to showPatients, sorted in place; the direction toggle re-sorts this
     * list rather than fetching again.
     */
    private List<Patient> patients;

    /**
     * The title goes to setTitle and the subtitle to the toolbar in onContentViewReady.
     */
    private static Intent createIntent(Context context, String title, String subtitle)
    {
        return new Intent(context, PatientsActivity.class)
                .putExtra("org.qualavik.medicareskm.Title", title)
                .putExtra("org.qualavik.medicareskm.Subtitle", subtitle);
    }

    /**
     * Not unit-wise: mrNo is appended to the path, and locationId travels as the OrderLocationId
     * extra.
     */
    private static void launchPatients(Context context,
                                       String subtitle, String webResourcePath,
                                       String mrNo, String locationId)
    {
        launchPatientsWithOptions(
                context, subtitle,
                webResourcePath, mrNo,
                locationId, false
        );
    }

    /**
     * Sorts the arriving list by the checked key in the current direction without flipping it,
     * then shows it; the clinic and last-seen callbacks below do the same.
     */
    private void onPatientsLoaded(List<Patient> list)
    {
        sortPatients(group_sort_order.getCheckedRadioButtonId(), list);
    }

    private void loadPatients()
    {
        // Arguments in order: the path extra with its appended value, the location from prefs, the
        // OrderLocationId extra, the user's MR number and the device as text.
        new GetPatients(appContext, this::onPatientsLoaded)
                .fetch(
                        getIntent().getStringExtra("org.qualavik.medicareskm.WebResourcePath"),
                        prefs.getLocation().getId(),
                        getIntent().getStringExtra("org.qualavik.medicareskm.OrderLocationId"),
                        user.getMrNumber(),
                        prefs.getUserDevice().toString()

                );
    }

    private void onClinicPatientsLoaded(List<Patient> list)
    {
        sortPatients(group_sort_order.getCheckedRadioButtonId(), list);
    }

    private void onLastSeenPatientsLoaded(List<Patient> list)
    {
        sortPatients(group_sort_order.getCheckedRadioButtonId(), list);
    }

    private void loadLastSeenPatients()
    {
        // The duration extra is a day count as text, "1" or "7" from the open methods below.
        new GetLastSeenPatients(appContext, this::onLastSeenPatientsLoaded)
                .fetch(user, getIntent().getStringExtra("org.qualavik.medicareskm.SeenDuration"));
    }

    private void loadClinicPatients()
    {
        new GetPatientsClinicWise(appContext, this::onClinicPatientsLoaded)
                .loadForClinic(user, getIntent().getStringExtra("org.qualavik.medicareskm.ClinicId"));
    }

    /**
     * Modes are checked in order: seen history, then clinic, then the web-resource list. The first
     * two hide the bed sort, and clinic mode shows its own selector instead of
     * view_patient_select. This is also the swipe-refresh action, so a refresh reloads the same
     * mode.
     */
    private void loadPatientList()
    {
        if( seenDuration != null )
        {
            view_patient_select.setVisibility(View.VISIBLE);
            radio_sort_by_bed.setVisibility(View.GONE);
            loadLastSeenPatients();
        }
        else if( clinicId != null )
        {
            radio_sort_by_bed.setVisibility(View.GONE);
            view_clinic_patient_select.setVisibility(View.VISIBLE);
            loadClinicPatients();
        }
        else
        {
            view_patient_select.setVisibility(View.VISIBLE);
            loadPatients();
        }
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        setupToolbarWithTitle(app_toolbar, getIntent().getStringExtra("org.qualavik.medicareskm.Subtitle"));
        setTitle(getIntent().getStringExtra("org.qualavik.medicareskm.Title"));

        // user must be set before loadPatientList, whose fetches read it.
        user = prefs.getUser();

        // Starts ascending by MR number; the tag must be a Boolean before any sortPatients call,
        // because the cast there unboxes it and a null tag would throw.
        radio_sort_by_mrno.setChecked(true);
        view_sort_order.setTag(true);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadPatientList);

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);

        // Shows an empty list first, so patients is non-null and the empty text is visible until a
        // fetch returns; a sort tap before then sorts the empty list.
        showPatients(new ArrayList<>());

        loadPatientList();
    }

    @Override
    protected void onBeforeCreate()
    {
        layoutRes = R.layout.activity_patients;

        // Read here, before the content view, so they are ready when onContentViewReady picks the
        // mode.
        seenDuration = getIntent().getStringExtra("org.qualavik.medicareskm.SeenDuration");
        clinicId = getIntent().getStringExtra("org.qualavik.medicareskm.ClinicId");
    }

    @OnClick({
            R.id.radio_sort_by_name,
            R.id.radio_sort_by_mrno,
            R.id.radio_sort_by_bed,
            R.id.view_sort_order
    })
    public void onClick(View v)
    {
        // Passes the patients field: a radio tap re-sorts the current list by the new key in the
        // current direction, and the order view flips the direction.
        sortPatients(v.getId(), patients);
    }

    private static int compareNameAscending(Patient p1, Patient p2)
    {
        return p1.getName().compareToIgnoreCase(p2.getName());
    }

    private static int compareMrNoAscending(Patient p1, Patient p2)
    {
        return p1.getMrNumber().compareToIgnoreCase(p2.getMrNumber());
    }

    private static int compareBedAscending(Patient p1, Patient p2)
    {
        // Bed descriptions compare as text, ignoring case, so "10" sorts before "9" because '1' is
        // less than '9'.
        return p1.getBedDescription().compareToIgnoreCase(p2.getBedDescription());
    }

    public void sortByNameAscending(List<Patient> list)
    {
        Collections.sort(list, PatientsActivity::compareNameAscending);
        showPatients(list);
    }

    public void sortByMrNoAscending(List<Patient> list)
    {
        Collections.sort(list, PatientsActivity::compareMrNoAscending);
        showPatients(list);
    }

    public void sortByBedAscending(List<Patient> list)
    {
        Collections.sort(list, PatientsActivity::compareBedAscending);
        showPatients(list);
    }

    public void sortAscending()
    {
        // A Y scale of -1 flips the icon vertically to mark ascending; sortDescending sets it back
        // to 1.
        icon_sort_order.setScaleY(-1.0f);

        // Sorts the patients field rather than a parameter; if no radio is checked, no case
        // matches and nothing is redisplayed.
        switch( group_sort_order.getCheckedRadioButtonId() )
        {
            case R.id.radio_sort_by_name:
                sortByNameAscending(patients);
                break;
            case R.id.radio_sort_by_mrno:
                sortByMrNoAscending(patients);
                break;
            case R.id.radio_sort_by_bed:
                sortByBedAscending(patients);
                break;
        }
    }

    private static int compareBedDescending(Patient p1, Patient p2)
    {
        // Arguments are swapped relative to compareBedAscending to reverse the order; the MR
        // number and name versions below do the same.
        return p2.getBedDescription().compareToIgnoreCase(p1.getBedDescription());
    }

    private static int compareMrNoDescending(Patient p1, Patient p2)
    {
        return p2.getMrNumber().compareToIgnoreCase(p1.getMrNumber());
    }

    private static int compareNameDescending(Patient p1, Patient p2)
    {
        return p2.getName().compareToIgnoreCase(p1.getName());
    }

    public void sortByBedDescending(List<Patient> list)
    {
        Collections.sort(list, PatientsActivity::compareBedDescending);
        showPatients(list);
    }

    public void sortByMrNoDescending(List<Patient> list)
    {
        Collections.sort(list, PatientsActivity::compareMrNoDescending);
        showPatients(list);
    }

    public void sortByNameDescending(List<Patient> list)
    {
        Collections.sort(list, PatientsActivity::compareNameDescending);
        showPatients(list);
    }

    public void sortDescending()
    {
        icon_sort_order.setScaleY(1.0f);

        switch( group_sort_order.getCheckedRadioButtonId() )
        {
            case R.id.radio_sort_by_name:
                sortByNameDescending(patients);
                break;
            case R.id.radio_sort_by_mrno:
                sortByMrNoDescending(patients);
                break;
            case R.id.radio_sort_by_bed:
                sortByBedDescending(patients);
                break;
        }
    }

    /**
     * Each call builds a new adapter rather than updating the existing one.
     */
    private void showPatients(List<Patient> list)
    {
        patients = list;

        RecyclerView recyclerView = app_list;
        AppListAdapter adapter;

        // Seen and clinic modes share PatientsLastSeenAdapter, and its boolean tells it which of
        // the two it serves; other lists use PatientsAdapter with the IsUnitWise extra, false when
        // absent.
        if( seenDuration != null || clinicId != null)
        {
            adapter = new PatientsLastSeenAdapter(
                    appContext, seenDuration != null, list,
                    this::onPatientClick);
        }
        else
        {
            adapter = new PatientsAdapter(
                    appContext,
                    getIntent().getBooleanExtra("org.qualavik.medicareskm.IsUnitWise", false),
                    list,
                    this::onPatientClick);
        }

        recyclerView.setAdapter(adapter);

        text_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void sortPatients(int sortId, List<Patient> patients)
    {
        boolean isAsc = (boolean) view_sort_order.getTag();

        switch( sortId )
        {
            // Toggle: the patients field is re-sorted the other way, then the tag is flipped to
            // match, e.g. tag true leads to sortDescending, icon scale 1 and tag false.
            case R.id.view_sort_order:
                if( isAsc ) { sortDescending(); }
                else        { sortAscending(); }
                view_sort_order.setTag(!isAsc);
                break;

            // Radio keys sort the given list in the current direction and leave the tag unchanged.
            case R.id.radio_sort_by_name:
                if( isAsc ) { sortByNameAscending(patients); }
                else        { sortByNameDescending(patients); }
                break;

            case R.id.radio_sort_by_mrno:
                if( isAsc ) { sortByMrNoAscending(patients); }
                else        { sortByMrNoDescending(patients); }
                break;

            case R.id.radio_sort_by_bed:
                if( isAsc ) { sortByBedAscending(patients); }
                else        { sortByBedDescending(patients); }
                break;
        }
    }

    public void onPatientClick(AppListAdapter.ItemViewHolder<Patient> vh)
    {
        vh.item.openClinicalMenu(appContext, user);
    }

    public static void openTodaySeenPatients(Context c)
    {
        // History for the last day; openWeekSeenPatients passes "7" for a week.
        openSeenPatientsHistory(c, c.getString(R.string.title_history_day), "1");
    }

    public static void openOwnAdmittedPatients(Context c, String mrNo)
    {
        // The path becomes get_admitted_patients?P_CONSULTANT_MRNO= followed by mrNo, e.g. mrNo
        // 123 gives ...=123.
        launchPatients(
                c,
                c.getString(R.string.text_own_admitted_patients),
                "get_admitted_patients?P_CONSULTANT_MRNO=",
                mrNo,
                null
        );
    }

    public static void openWeekSeenPatients(Context c)
    {
        openSeenPatientsHistory(c, c.getString(R.string.title_history_week), "7");
    }

    public static void openNurseWisePatients(Context c, User user)
    {
        launchPatients(
                c,
                c.getString(R.string.text_nurse_wise_patients),
                "get_nurse_wise_patients?P_NURSE_MRNO=",
                user.getMrNumber(),
                user.getOrderLocationId()
        );
    }

    public static void openSpecialityWisePatients(
            Context c, AppObject speciality, String orderLocationId)
    {
        launchPatients(
                c,
                speciality.toString(),
                "get_speciality_wise_patients?P_SPECIALTY_ID=",
                speciality.getId(),
                orderLocationId
        );
    }

    /**
     * orderLocationId is appended to webResourcePath, and a null is appended as the text null,
     * e.g. openAdmittedPatients sends get_admitted_patients?P_CONSULTANT_MRNO=null; locationId
     * becomes the OrderLocationId extra.
     */
    private static void launchPatientsWithOptions(
            Context c,
            String subTitle,
            String webResourcePath,
            String orderLocationId,
            String locationId,
            boolean isUnitWise
    )
    {
        c.startActivity(createIntent(
                c, c.getString(R.string.title_patients), subTitle)
                .putExtra("org.qualavik.medicareskm.WebResourcePath",
                        webResourcePath + (orderLocationId == null ? "null" : orderLocationId))
                .putExtra("org.qualavik.medicareskm.OrderLocationId", locationId)
                .putExtra("org.qualavik.medicareskm.IsUnitWise", isUnitWise)
        );
    }

    public static void openUnitWisePatients(Context c, AppObject unit)
    {
        // A null unit starts nothing; openClinicPatients does the same for a null clinic.
        if( unit == null )
            return;

        // Unit-wise list: no consultant number, so the path ends in null, and the unit id is sent
        // as OrderLocationId.
        launchPatientsWithOptions(
                c, unit.toString(), "get_admitted_patients?P_CONSULTANT_MRNO=",
                null, unit.getId(), true
        );
    }

    public static void openClinicPatients(Context c, AppObject clinic)
    {
        if( clinic == null )
            return;

        // Only the clinic id is set, so the opened screen runs in clinic mode.
        c.startActivity(createIntent(
                c, c.getString(R.string.title_patients), clinic.toString())
                .putExtra("org.qualavik.medicareskm.ClinicId", clinic.getId())
        );
    }

    private static void openSeenPatientsHistory(Context c, String title, String daysToSeen)
    {
        c.startActivity(createIntent(
                c, c.getString(R.string.title_patient_seen_history), title)
                .putExtra("org.qualavik.medicareskm.SeenDuration", daysToSeen)
        );
    }

    public static void openAdmittedPatients(Context c)
    {
        launchPatients(
                c,
                c.getString(R.string.text_all_admitted_patients),
                "get_admitted_patients?P_CONSULTANT_MRNO=",
                null,
                null
        );
    }
}
