/*
 * Advanced patient search screen. The user types at least three characters in the toolbar search
 * field and picks an age range with two spinners, then a web request returns matching patients
 * into a list. Tapping a result fetches that patient again by record number and location and, when
 * one comes back, opens its clinical menu. The "to" spinner is rebuilt whenever the "from" age
 * changes, so it only offers ages at or above it. The search view exists only after the options
 * menu is created, and collapsing it closes the screen.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatientsByAdvancedSearch;
import org.qualavik.medicareskm.data.models.User;

public class PatientsAdvancedActivity extends AppActivity {

    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.spinner_age_from)Spinner spinner_age_from;
    @BindView(R.id.spinner_age_to)Spinner spinner_age_to;
    @BindView(R.id.input_dummy)EditText input_dummy;
    @BindView(R.id.text_empty) TextView text_empty;
    @BindView(R.id.app_list) RecyclerView app_list;

    /**
     * Signed-in user, loaded from prefs when the content is ready. Its record number is sent with
     * every patient fetch.
     */
    private User user;

    /**
     * Both are set in onCreateOptionsMenu. Search and spinner touch handling dereference them, so
     * they rely on the menu having been created.
     */
    private EditText searchText;
    private SearchView searchView;

    /**
     * Ages "0" through "150" as text: 151 entries in which position equals age. Filled once in
     * onContentViewReady.
     */
    private ArrayList<String> ageOptions = new ArrayList<>();

    /**
     * Its result goes back as the submit result. It is true when the query is null or too short
     * (for example "ab"): a tooltip is shown and the submit counts as handled. It is false after
     * starting the request, which lets SearchView run its default submit action.
     */
    private boolean searchPatients(String query){
        if (query != null && query.length()>=3) {
            // Age bounds are sent as the spinners' selected text. Results arrive later through
            // showPatients.
            new GetPatientsByAdvancedSearch(appContext, this::showPatients).search(query, spinner_age_from.getSelectedItem().toString(), spinner_age_to.getSelectedItem().toString());
        } else {
            ContextUtils.showTooltipWithGravity(searchText, "Enter three or more characters", Gravity.BOTTOM);
            return true;
        }

        return false;
    }

    private void focusSearch(){
        searchView.requestFocus();
    }

    /**
     * On touch down, focus moves briefly to the dummy input. A posted call then returns focus to
     * the search view after the current event is processed.
     */
    private boolean onSpinnerTouch(View v, MotionEvent motionEvent){
        switch((motionEvent.getAction())) {
            case MotionEvent.ACTION_DOWN:
                input_dummy.requestFocus();
                searchView.post(this::focusSearch);
                return false; // Returning false here is important - so that the events can continue to the onClick etc

            case MotionEvent.ACTION_UP:
                // Up performs the spinner's click, which opens its dropdown, and consumes the
                // event.
                v.performClick();
                return true;

            default:
                return false;
        }
    }

    private void openPatient(Patient body){
        // A null result opens nothing.
        if (body != null) body.openClinicalMenu(appContext);
    }

    private void loadPatient(AppListAdapter.ItemViewHolder<Patient> viewHolder){
        // Needs user to be set already, because its record number is passed along with the row's
        // record number and location.
        new GetPatient(appContext, this::openPatient).fetchPatient(viewHolder.item.getMrNumber(), viewHolder.item.getLocationId(), user.getMrNumber());
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. An empty list shows the
     * empty text. More than 100 results (101, say) add a hint to narrow the search, but all of
     * them are still listed.
     */
    private void showPatients(List<Patient> patients){
        app_list.setAdapter(new PatientsAdvancedAdapter(appContext, patients, this::loadPatient));
        text_empty.setVisibility(patients.isEmpty() ? View.VISIBLE : View.GONE);
        if(patients.size()>100) ContextUtils.showTooltipWithGravity(searchText, "Search criteria needs to be more specific", Gravity.BOTTOM);
    }

    private void setupFromAgeSpinner(){
        // Takes a copy of ageOptions, so this adapter never shares a list with the to spinner,
        // which removes entries from its own copy.
        ArrayList<String> options = new ArrayList<>(ageOptions);
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(appContext, R.layout.spinner_dark, options);
        ageAdapter.setDropDownViewResource(R.layout.age_list_item_drop_down);
        spinner_age_from.setAdapter(ageAdapter);
        spinner_age_from.setSelection(0);
        // Choosing a from position rebuilds the to spinner starting at that position, which equals
        // the chosen age.
        spinner_age_from.setOnItemSelectedListener(new OnAgeSelectedListener() {
            @Override
            public void onAgeSelected(int position) {
                updateToAgeSpinner(PatientsAdvancedActivity.this, position);
            }
        });
    }

    private void setupToAgeSpinner(int fromAge){
        ArrayList<String> options = new ArrayList<>(ageOptions);
        // Drops the first fromAge entries so the list starts at the from age. For example, fromAge
        // 18 leaves "18" to "150", 133 entries.
        for (int i=0; i<fromAge; i++) options.remove(0);
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(appContext, R.layout.spinner_dark, options);
        ageAdapter.setDropDownViewResource(R.layout.age_list_item_drop_down);
        spinner_age_to.setAdapter(ageAdapter);
        // With from 0, the upper bound defaults to 150, the last entry. Otherwise it resets to the
        // from age itself, the first entry.
        spinner_age_to.setSelection(fromAge==0 ? options.size()-1 : 0);
    }

    // Forwards the selected position to onAgeSelected
    class OnAgeSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onAgeSelected(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * Does nothing by default; the anonymous subclass in setupFromAgeSpinner overrides it.
         */
        public void onAgeSelected(int position) {}
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_patient_advanced;
        titleRes = R.string.title_patient_search;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        setupToolbarFull(app_toolbar, "Advanced", true);

        user = prefs.getUser();

        // Must run before the spinner setup below, since both spinners copy from ageOptions.
        for (int i=0; i<=150; i++) ageOptions.add(""+i);

        PatientsAdvancedActivity appActivity = PatientsAdvancedActivity.this;

        // Both spinners share the same focus-juggling touch handler.
        spinner_age_from.setOnTouchListener((v, motionEvent) -> appActivity.onSpinnerTouch(v, motionEvent));
        spinner_age_to.setOnTouchListener((v, motionEvent) -> appActivity.onSpinnerTouch(v, motionEvent));

        setupFromAgeSpinner();
        // The initial to range is the full 0 to 150, with 150 selected.
        setupToAgeSpinner(0);

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);

        // Starts with an empty list, so the empty text shows before any search.
        showPatients(new ArrayList<>());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_advanced, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        final MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();

        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        searchView.setQueryHint(searchItem.getTitle());
        // Falls back to no searchable info when the search service is unavailable.
        searchView.setSearchableInfo((searchManager != null) ? searchManager.getSearchableInfo(getComponentName()) : null);

        // The SearchView's inner text field, used as the tooltip anchor. Selecting all on focus
        // lets a new query replace the old one.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setSelectAllOnFocus(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return runSearch(PatientsAdvancedActivity.this, query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the field empties the results. Other edits wait for a submit.
                if(query.isEmpty()) showSearchResults(PatientsAdvancedActivity.this, new ArrayList<>());
                return true;
            }
        });

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the search finishes the activity. Returning false stops the action
                // view from collapsing.
                finish();
                return false;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });

        // Expands the search field as soon as the menu is built.
        searchItem.expandActionView();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called from the from-spinner listener to rebuild the to spinner for the given from age.
     */
    static void updateToAgeSpinner (PatientsAdvancedActivity activity, int fromAge){
        activity.setupToAgeSpinner(fromAge);
    }

    static boolean runSearch(PatientsAdvancedActivity activity, String query){
        return activity.searchPatients(query);
    }

    static void showSearchResults(PatientsAdvancedActivity activity, List<Patient> patients) {
        activity.showPatients(patients);
    }

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PatientsAdvancedActivity.class));
    }
}
