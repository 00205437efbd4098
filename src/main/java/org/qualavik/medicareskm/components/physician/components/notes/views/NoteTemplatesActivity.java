/*
 * Lets a physician pick a note template for a patient, fill in its parameters and sign it. On
 * start it reads the patient from the intent, loads the user's templates into the search box
 * suggestions and shows an empty parameter list. Choosing a suggestion fetches that template's
 * parameters into a new list adapter. Signing validates them, asks for a clinic and posts the
 * note. selectedTemplate is the shared state that decides whether back returns to template search
 * or leaves the screen.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.GetNoteTemplateParameters;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.GetNoteTemplates;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.PostNoteTemplate;
import org.qualavik.medicareskm.components.physician.data.models.Clinic;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

/**
 * Inflate templates, using The provided values
 */
public class NoteTemplatesActivity extends AppActivity {


    @BindView(R.id.sign)
    FloatingActionButton sign;
    @BindView(R.id.text_dummy)
    TextView text_dummy;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;

    private AutoCompleteTextView searchView;
    private MenuItem searchMenuItem;
    /**
     * Null while no template is chosen; onBackPressed relies on this to choose between resetting
     * and leaving.
     */
    private Note.Template selectedTemplate;
    private Clinic selectedClinic = Clinic.NONE;
    /**
     * Full parameter set from the template fetch; all of it is appended to the posted array.
     */
    private List<Note.Template.Parameter> templateParameters;
    /**
     * Parameters shown in the list and checked for required values; an empty list means no
     * template is loaded.
     */
    private List<Note.Template.Parameter> filledParameters;

    private Patient patient;
    private User user;
    /**
     * Clinics from preferences with Clinic.NONE put in front, so choice index 0 matches the
     * default selectedClinic.
     */
    private List<Clinic> clinics;
    private AppListAdapter.SectionDecoration sectionDecoration;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        searchMenuItem.setTitleCondensed(getString(R.string.title_note_templates));
        // The three callbacks run on a suggestion pick, on expand and on back from the search box;
        // their boolean results go back to SearchViewUtils.
        searchView = SearchViewUtils.setupSearchViewWithExpandRules(this, searchMenuItem,
                this::onTemplateSelected,
                this::ensureSuggestionsLoaded,
                this::handleBackWithoutParameters);
        return super.onCreateOptionsMenu(menu);
    }

    private void onTemplateSelected(AppObject selectedItem) {
        selectedTemplate = (Note.Template) selectedItem;
        // The template is stored before the request, so the later sign step posts the template
        // whose parameters are on screen.
        new GetNoteTemplateParameters(appContext, this::setParameters).fetch(selectedItem, user.getOrganizationId());
    }

    private void resetTemplate() {
        selectedTemplate = null;
        sign.hide();
        // Passing empty lists reuses setParameters to clear the list and show the empty text
        // without touching the search box. sign is hidden here because setParameters only ever
        // shows it.
        setParameters(new ArrayList<>(), new ArrayList<>());
    }

    private void loadTemplates() {
        new GetNoteTemplates(appContext, this::showSuggestions).fetch(user);
    }

    private void showSuggestions(List suggestions) {
        searchView.setAdapter(new SearchViewUtils.SuggestionsAdapter(appContext, suggestions));
        // Expanding right after setting the adapter opens the search, so the user can pick a
        // template as soon as the suggestions arrive.
        searchMenuItem.expandActionView();
    }

    private boolean handleBackWithoutParameters() {
        // With nothing to fill in, back leaves the screen and false is returned; otherwise true is
        // returned and the activity stays.
        if (filledParameters.isEmpty()) {
            super.onBackPressed();
            return false;
        }
        return true;
    }

    private boolean ensureSuggestionsLoaded() {
        // A missing adapter means the templates have not arrived yet, so another load is started
        // and false is returned.
        if (searchView.getAdapter() == null) {
            loadTemplates();
            return false;
        }
        return true;
    }

    private void setParameters(List<Note.Template.Parameter> all, List<Note.Template.Parameter> filled) {
        templateParameters = all;
        filledParameters = filled;
        // The title, search collapse and sign button change only when the template has parameters;
        // an empty result just shows the empty text.
        if (!filled.isEmpty()) {
            setActionBarTitle(StringUtils.capitalize(searchView.getText().toString()));
            searchMenuItem.collapseActionView();
            sign.show();
        }
        // The old decoration is removed before the new adapter's decoration is added, so section
        // headers do not stack up across templates.
        app_list.removeItemDecoration(sectionDecoration);
        NoteTemplatesAdapter adapter = new NoteTemplatesAdapter(appContext, filled);
        app_list.setAdapter(adapter);
        sectionDecoration = adapter.createSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);
        text_empty.setVisibility(filled.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.sign)
    public void onSign(View view) {
        // Moving focus to the dummy view takes it away from any parameter input, and posting runs
        // validation only after that focus change has been handled.
        text_dummy.requestFocus();
        text_dummy.post(this::validateAndSubmit);
    }

    private void validateAndSubmit() {
        JSONArray parameterArray = new JSONArray();
        // Stops at the first filled parameter whose required value is missing. The adapter's
        // focusCheck is set to match that index, the list scrolls there, and a posted step focuses
        // its input. For example, if index 2 of 5 lacks a value, nothing is sent and focus goes to
        // row 2.
        for (int i = 0; i < filledParameters.size(); ++i) {
            Note.Template.Parameter parameter = filledParameters.get(i);
            LogUtils.logInfo(this, parameter.getFirstValue().getJsonObject().toString());
            if (parameter.isRequiredSet())
                parameterArray.put(parameter.getJsonObject());
            else {
                NoteTemplatesAdapter adapter = (NoteTemplatesAdapter) app_list.getAdapter();
                int finalI = i;
                if (adapter != null)
                    adapter.focusCheck = p -> NoteTemplatesActivity.indexMatches(finalI, p);
                app_list.smoothScrollToPosition(i);
                app_list.post(() -> NoteTemplatesActivity.this.focusInvalidParameter(finalI, adapter));
                return;
            }
        }
        // Reached only when every filled parameter passed. Each entry of templateParameters is
        // then added too, so the array holds the filled entries followed by the full set.
        for (Note.Template.Parameter parameter : templateParameters) {
            parameterArray.put(parameter.getJsonObject());
        }
        showClinicDialog(parameterArray);
    }

    private static Boolean indexMatches(int index, Integer position) {
        return index == position;
    }

    private static Boolean alwaysFalse(Integer integer) {
        return false;
    }

    /**
     * The holder can be null when the row is not laid out yet, and then no input is focused.
     * focusCheck is reset to alwaysFalse either way, so it no longer matches any position.
     */
    private void focusInvalidParameter(int pos, NoteTemplatesAdapter adapter) {
        NoteTemplatesAdapter.ItemViewHolder holder = (NoteTemplatesAdapter.ItemViewHolder) app_list.findViewHolderForAdapterPosition(pos);
        if (holder != null)
            holder.input_first_value.requestFocus();
        if (adapter != null)
            adapter.focusCheck = NoteTemplatesActivity::alwaysFalse;
    }

    public void showClinicDialog(JSONArray parameterArray) {
        // Choice index 0 starts selected, matching Clinic.NONE. Picks update selectedClinic, the
        // sign button posts the note, and the other button does nothing.
        ContextUtils.showChoiceMenu(appContext, "Select Clinic", clinics, 0, this::onClinicSelected, appContext.getString(R.string.btn_sign), () -> postTemplate(parameterArray), NoteTemplatesActivity::doNothing).show();
    }

    private static void doNothing() {
    }

    private void onClinicSelected(Integer selectedIndex) {
        selectedClinic = clinics.get(selectedIndex);
    }

    private void postTemplate(JSONArray parameterArray) {
        // On success onBackPressed runs; with a template still selected, it resets the screen and
        // reopens template search instead of leaving.
        new PostNoteTemplate(appContext, this::onBackPressed).fetch(selectedTemplate, parameterArray, selectedClinic, patient, user);
    }

    @Override
    protected void onBeforeCreate() {
        // Layout and title are set here for the base activity to use when it builds the content
        // view.
        layoutRes = R.layout.activity_note_templates;
        titleRes = R.string.title_note_templates;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        AppBar bar = new AppBar(this);
        patient = Patient.getFromIntent(getIntent());
        user = prefs.getUser();
        clinics = prefs.getClinics();
        clinics.add(0, Clinic.NONE);
        bar.setPatient(patient);
        loadTemplates();
        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(false);
        // Runs last, so the sign button is hidden and the list is empty before any template is
        // chosen. With empty lists, setParameters does not touch searchView, which the menu may
        // not have created yet.
        resetTemplate();
    }

    @Override
    public void onBackPressed() {
        // A first back drops the chosen template and returns to search; only a back with no
        // template selected leaves the screen.
        if (selectedTemplate != null) {
            searchMenuItem.expandActionView();
            resetTemplate();
        } else
            super.onBackPressed();
    }
}
