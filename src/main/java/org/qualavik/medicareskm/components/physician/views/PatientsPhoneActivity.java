/*
 * Searches patients by part of a phone number and lists the matches, then opens a tapped patient's
 * clinical menu. The search field lives in a toolbar SearchView that expands as soon as the menu
 * is built; collapsing it closes the screen. Submitting a query of at least three digits sends a
 * wildcard pattern to GetPatientsByPhoneSearch. The pattern depends on whether the starts-with or
 * ends-with radio is checked. Results replace the list adapter through showResults. A tap first
 * refetches the full patient with GetPatient before opening it.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatientsByPhoneSearch;
import org.qualavik.medicareskm.data.models.User;

public class PatientsPhoneActivity extends AppActivity {

    public static void start(Context context) {
        context.startActivity(
                new Intent(context, PatientsPhoneActivity.class)
        );
    }

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.radio_phone_starts)
    RadioButton radio_phone_starts;

    @BindView(R.id.radio_phone_ends)
    RadioButton radio_phone_ends;

    @BindView(R.id.group_search_phone)
    RadioGroup group_search_phone;

    @BindView(R.id.input_dummy)
    EditText input_dummy;

    @BindView(R.id.text_empty)
    TextView text_empty;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    /**
     * Both are null until onCreateOptionsMenu runs, so code that uses them must wait for the menu.
     */
    private SearchView searchView;
    private EditText searchTextField;

    /**
     * Read from prefs at setup; its MR number is sent along with every patient fetch.
     */
    private User currentUser;

    /**
     * The return value goes back to SearchView's submit callback. True marks the submit as
     * handled, while false lets the SearchView also do its default submit action.
     */
    private boolean searchByPhone(String phone) {
        // Fewer than three digits, for example "12", only shows a tooltip and sends no request.
        if (phone == null || phone.length() < 3) {
            ContextUtils.showTooltipWithGravity(searchTextField, "Enter three or more digits", Gravity.BOTTOM);
            return true;
        }
        PatientsPhoneActivity activity = this;
        // The callback re-enters the activity through showResults with whatever list the request
        // delivers.
        new GetPatientsByPhoneSearch(appContext, patients -> {
            activity.showResults(patients);
        }).search(group_search_phone.getCheckedRadioButtonId() == R.id.radio_phone_starts ?
                phone + "%" : "%" + phone);
        return false;
    }

    private void focusSearchView() {
        searchView.requestFocus();
    }

    /**
     * Moving focus to the dummy input and then posting a request back to the search view returns
     * focus to the search field. The post makes that happen only after the current click has been
     * handled.
     */
    private void onSearchTypeChanged(View view) {
        input_dummy.requestFocus();
        PatientsPhoneActivity activity = this;
        searchView.post(() -> {
            activity.focusSearchView();
        });
    }

    private void openPatient(Patient patient) {
        // A failed or empty fetch gives null, and then nothing opens.
        if (patient != null) {
            patient.openClinicalMenu(appContext);
        }
    }

    private void onPatientClicked(AppListAdapter.ItemViewHolder viewHolder) {
        PatientsPhoneActivity activity = this;
        // The row's item is cast to Patient because the listener receives a raw AppListAdapter
        // holder. Its MR number and location, plus the user's MR number, select the record.
        new GetPatient(appContext, patient -> {
            activity.openPatient(patient);
        }).fetchPatient(
                ((Patient)viewHolder.item).getMrNumber(),
                ((Patient)viewHolder.item).getLocationId(),
                currentUser.getMrNumber()
        );
    }

    private void showResults(List<Patient> patients) {
        PatientsPhoneActivity activity = this;
        // A new adapter is made for every result set rather than updating the old one.
        app_list.setAdapter(new PatientsPhoneAdapter(appContext, patients, viewHolder -> {
            activity.onPatientClicked(viewHolder);
        }));
        text_empty.setVisibility(patients.isEmpty() ? View.VISIBLE : View.GONE);
        // More than 100 matches still fills the list, but a tooltip asks for a narrower search.
        if(patients.size() > 100) {
            ContextUtils.showTooltipWithGravity(searchTextField, "Search criteria needs to be more specific", Gravity.BOTTOM);
        }
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        setupToolbarFull(app_toolbar, "By Phone Number", true);
        currentUser = prefs.getUser();
        PatientsPhoneActivity activity = this;
        View.OnClickListener listener = (view) -> {
            activity.onSearchTypeChanged(view);
        };
        radio_phone_starts.setOnClickListener(listener);
        radio_phone_ends.setOnClickListener(listener);
        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);
        // An empty list never reaches the tooltip branch, so this call works before
        // searchTextField exists.
        showResults(new ArrayList<>());
    }

    @Override
    protected void onBeforeCreate() {
        // Resource choices set before the content view is created.
        layoutRes = R.layout.activity_patient_phone;
        titleRes = R.string.title_patient_search;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_phone, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(searchMenuItem.getTitle());
        searchView.setSearchableInfo(searchManager != null ? searchManager.getSearchableInfo(getComponentName()) : null);
        searchTextField = searchView.findViewById(R.id.search_src_text);
        searchTextField.setSelectAllOnFocus(true);
        // The key listener limits typed input in the search field to digits.
        searchTextField.setKeyListener(EditTextUtils.createDigitsKeyListener());
        PatientsPhoneActivity activity = this;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the query empties the list at once; other edits wait for a submit.
                if (query.isEmpty()) {
                    activity.showResults(new ArrayList<>());
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return activity.searchByPhone(query);
            }
        });
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view closes the activity. Returning false keeps the view
                // from collapsing, since the screen is closing anyway.
                PatientsPhoneActivity.this.finish();
                return false;
            }
        });
        // Expanding here opens the search field as soon as the menu is shown.
        searchMenuItem.expandActionView();
        return super.onCreateOptionsMenu(menu);
    }

}
