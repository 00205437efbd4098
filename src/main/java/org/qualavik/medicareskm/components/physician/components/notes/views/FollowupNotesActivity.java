/*
 * Loads a patient's notes for a chosen period, filters them on the device and lets the user write,
 * save or sign a note. loadNotes sends GetNotes, and onNotesLoaded stores the full list, rebuilds
 * the lookup submenus and passes the notes through showFilteredNotes and matchesFilter to
 * showNotes. The editor path runs from onAdd or onSign through startEditing, setEditMode and
 * hasText to postNote, whose PostNote answer reaches onNotePosted, which resets the editor and
 * reloads. The add and sign buttons carry a note in their tags, and showNotes clears both tags.
 * checkedFilterId and the three lookup fields are set and cleared together, because matchesFilter
 * reads them as one filter.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Physician;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Speciality;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.GetNotes;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.PostNote;
import org.qualavik.medicareskm.components.physician.components.notes.data.webresources.ValidateAddendum;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.Unit;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

/**
 * A patient's follow-up notes. The list is loaded for the period checked in the filter drawer and
 * can be narrowed by keyword or by writer, speciality, unit and type. The editor writes a new
 * note, edits a draft or adds an addendum to a signed note, and saves it as a draft or signs it.
 */
public class FollowupNotesActivity extends AppActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for the speech recognizer; onActivityResult accepts results only under this
     * code.
     */
    private static final int REQUEST_VOICE = 1;
    /**
     * Group id shared by every lookup submenu and item, so that removeGroup can drop all of them
     * before they are rebuilt.
     */
    private static final int GROUP_LOOKUPS = 1;

    /**
     * The list pane; setEditMode always shows either this view or view_edit_mode, never both.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.add)
    FloatingActionButton add;
    @BindView(R.id.sign)
    FloatingActionButton sign;
    @BindView(R.id.input_note)
    EditText input_note;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.save)
    FloatingActionButton save;
    @BindView(R.id.voice)
    FloatingActionButton voice;
    /**
     * Its visibility is the only editing state; isEditing reads it and setEditMode writes it.
     */
    @BindView(R.id.view_edit_mode)
    View view_edit_mode;
    @BindView(R.id.view_editor)
    View view_editor;
    @BindView(R.id.view_card_editor)
    View view_card_editor;
    @BindView(R.id.drawer_filter)
    DrawerLayout drawer_filter;
    @BindView(R.id.nav_filter)
    NavigationView nav_filter;

    /**
     * Opens the filter drawer; hidden while a note is open.
     */
    FloatingActionButton filterButton;
    /**
     * Read from the intent; its MR number and admission number go into every load and post.
     */
    Patient patient;
    /**
     * Protected notes the user was authorized to read, so they are not asked for again.
     */
    final List<Note> authorizedNotes = new ArrayList<>();
    /**
     * The search field. Its text narrows and highlights the notes while the keyword filter is on.
     */
    SearchView searchView;
    /**
     * The checked filter: R.id.filter_by_keyword or the id of a writer, speciality, unit or type.
     */
    int checkedFilterId = R.id.filter_by_keyword;

    /**
     * The signed-in user: the reader named in GetNotes and the writer of saved drafts.
     */
    private User user;
    /**
     * The checked period item; getPeriodStart turns it into a start date, and one month is both
     * the default and the fallback.
     */
    private int periodId = R.id.filter_1_month;
    /**
     * Every note of the period, unfiltered; each filter change filters this list again without
     * asking the server.
     */
    private List<Note> notes = new ArrayList<>();
    /**
     * Non-null exactly while a writer, speciality, unit or type filter is checked; matchesFilter
     * then calls equals on it.
     */
    private AppObject lookupFilter;
    /**
     * The submenu title of the checked lookup; addLookups uses it with lookupFilter to find the
     * item again after a rebuild.
     */
    private String lookupKind;
    /**
     * Reads from a note the value that lookupFilter is compared with.
     */
    private Functions.FR1<Note, AppObject> lookupOf;
    /**
     * The draft being edited, or the signed note an addendum is written for.
     */
    private Note editedNote;
    /**
     * True when editedNote is a signed note that the editor text will extend as an addendum.
     */
    private boolean addendum;
    /**
     * Kept so that showNotes can remove the previous decoration before it adds the next.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_followup_notes;
        titleRes = R.string.title_followup_notes;
    }

    /**
     * patient and user must be read before loadNotes runs. showNotes with an empty list gives the
     * list an adapter and decoration before any data arrives.
     */
    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        AppBar bar = new AppBar(this);
        patient = Patient.getFromIntent(getIntent());
        user = prefs.getUser();
        bar.setPatient(patient);

        // Must be assigned before setEditMode, which hides or shows it.
        filterButton = findViewById(R.id.list_helper);
        filterButton.setOnClickListener(v -> drawer_filter.openDrawer(GravityCompat.END));
        add.setOnClickListener(this::onAdd);
        nav_filter.setNavigationItemSelectedListener(this);
        nav_filter.setCheckedItem(periodId);

        // A pull reloads the notes for the current period and filter.
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadNotes);
        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(false);

        // Goes to the subtitle through setTitleText.
        setTitleText("Write a Note");
        setEditMode(false);
        showNotes(new ArrayList<>());
        loadNotes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
        // searchView stays null until this runs, and matchesFilter reads a null field as an empty
        // keyword.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any change of text, even clearing it, drops a lookup filter and switches to the
                // keyword filter.
                selectKeywordFilter();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The drawer closes first, then the editor; only then does back leave the screen.
        if (drawer_filter.isDrawerOpen(GravityCompat.END)) {
            drawer_filter.closeDrawer(GravityCompat.END);
        } else if (isEditing()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    public void setTitleText(String title) {
        setSubtitle(title);
    }

    /**
     * A signed note that is open (and not being extended) is shown in full. Anything else signs
     * the editor's text: a new note, the open draft or an addendum.
     */
    @OnClick(R.id.sign)
    public void onSign(View v) {
        // The note picked in the list, or null after showNotes.
        Note note = (Note) sign.getTag();
        if (!isEditing() && note != null && note.isSigned()) {
            // A protected note is shown only once the user is authorized to read it.
            if (!note.isProtected() || note.isViewAllowed() || authorizedNotes.contains(note))
                ContextUtils.showDialogWithTitleAndMessage(appContext, note.getType().getDescription(), note.getText()).show();
        } else if (hasText()) {
            // The signer comes from the sign dialog and may be another user than the one signed
            // in; "S" posts the note as signed.
            AuthUtils.showSignDialog(prefs, R.string.title_sign, true, signer -> postNote("S", signer));
        }
    }

    /**
     * Keeps the editor's text as a draft, which must be signed within a day.
     */
    @OnClick(R.id.save)
    public void onSave() {
        if (hasText()) {
            // "D" keeps the note as a draft, with the signed-in user as its writer.
            postNote("D", user);
        }
    }

    /**
     * No note gives a new note, an unsigned note is reopened as a draft, and a signed note needs
     * the server's consent before an addendum.
     */
    private void onAdd(View v) {
        Note note = (Note) add.getTag();
        if (note == null) {
            startEditing(null, false);
        } else if (!note.isSigned()) {
            startEditing(note, false);
        } else {
            // The server decides whether the note still takes an addendum; null means it doesn't.
            new ValidateAddendum(appContext, result -> onAddendumValidated(note, result)).fetch(note);
        }
    }

    private void onAddendumValidated(Note note, String result) {
        // The text is cleared so the addendum starts empty instead of holding earlier editor text.
        if (result != null) {
            input_note.setText("");
            startEditing(note, true);
        }
    }

    private void onVoice(View v) {
        // Free-form model, as for dictation rather than short commands.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, REQUEST_VOICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
            // Only the first candidate is used; with no selection, start equals end and the text
            // is inserted at the cursor.
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // The spoken text is added where the cursor is.
                input_note.getEditableText().replace(input_note.getSelectionStart(), input_note.getSelectionEnd(), results.get(0));
            }
        }
    }

    /**
     * postNote reads editedNote and addendum; the editor's text is left as it is.
     */
    private void startEditing(Note note, boolean isAddendum) {
        editedNote = note;
        addendum = isAddendum;
        setEditMode(true);
    }

    private boolean isEditing() {
        return view_edit_mode.getVisibility() == View.VISIBLE;
    }

    /**
     * The voice button gets its listener each time, but it is shown only where speech recognition
     * is available.
     */
    private void setEditMode(boolean editing) {
        view_edit_mode.setVisibility(editing ? View.VISIBLE : View.GONE);
        view.setVisibility(editing ? View.GONE : View.VISIBLE);
        if (editing) {
            filterButton.hide();
            save.show();
            voice.setOnClickListener(this::onVoice);
            if (SpeechRecognizer.isRecognitionAvailable(appContext))
                voice.show();
            input_note.requestFocus();
        } else {
            filterButton.show();
            save.hide();
            voice.hide();
            hideKeyboard();
        }
    }

    /**
     * Whitespace-only text, for example "   ", trims to empty: the editor is opened with a
     * required-field error and nothing is posted.
     */
    private boolean hasText() {
        if (input_note.getText().toString().trim().isEmpty()) {
            setEditMode(true);
            EditTextUtils.setErrorFromResource(input_note, R.string.error_required_field);
            return false;
        }
        return true;
    }

    /**
     * Outside the editor the open draft, if any, is the note; a new note and an addendum have no
     * id of their own, and an addendum points at its signed note as master.
     */
    private void postNote(String saveMode, User signer) {
        // Editing a draft gives editedNote, which is null for a new note; editing an addendum
        // gives null; outside the editor the sign tag is used.
        Note draft = isEditing() ? (addendum ? null : editedNote) : (Note) sign.getTag();
        // For an addendum the master is the signed note's id, for a draft it is the draft's own
        // master id, and otherwise it is empty.
        String masterId = isEditing() && addendum ? editedNote.getId() : draft != null ? draft.getMasterId() : "";
        new PostNote(appContext, this::onNotePosted).fetch(patient.getMrNumber(), patient.getAdmissionNo(), saveMode,
                draft != null ? draft.getId() : "", masterId, input_note.getText().toString(), "", "",
                signer.getType(), false, false, signer.getMrNumber(), signer.getLocationId(),
                signer.getOrderLocationId(), signer.getOrganizationId(), prefs.getUserDevice().toString(),
                "", "", "", "N");
    }

    /**
     * The editor is reset before loadNotes, so the reloaded list is shown with the list pane.
     */
    private void onNotePosted() {
        input_note.setText("");
        editedNote = null;
        addendum = false;
        setEditMode(false);
        loadNotes();
    }

    private void loadNotes() {
        // The range runs from getPeriodStart to today, both formatted by formatServerDate.
        new GetNotes(appContext, this::onNotesLoaded).fetch(patient.getMrNumber(), user.getMrNumber(),
                StringUtils.formatServerDate(getPeriodStart().getTime()),
                StringUtils.formatServerDate(StringUtils.getToday().getTime()));
    }

    /**
     * The arguments read as years, months and days back; for example filter_6_months gives today
     * minus six months, and a week subtracts seven days.
     */
    private java.util.Calendar getPeriodStart() {
        if (periodId == R.id.filter_1_week)
            return StringUtils.getDateFromToday(0, 0, -7);
        if (periodId == R.id.filter_6_months)
            return StringUtils.getDateFromToday(0, -6, 0);
        if (periodId == R.id.filter_1_year)
            return StringUtils.getDateFromToday(-1, 0, 0);
        if (periodId == R.id.filter_2_years)
            return StringUtils.getDateFromToday(-2, 0, 0);
        return StringUtils.getDateFromToday(0, -1, 0);
    }

    private void onNotesLoaded(List<Note> notes, List<Physician> physicians, List<Speciality> specialities, List<Unit> units, List<Note.Type> types) {
        // Replaces the previous period's notes entirely.
        this.notes = notes;
        // The writer, speciality, unit and type lists are rebuilt from this period's notes.
        Menu menu = nav_filter.getMenu();
        // Removes every submenu and item added with GROUP_LOOKUPS, together with their item ids.
        menu.removeGroup(GROUP_LOOKUPS);
        addLookups(menu, "Physicians", physicians, Note::getPhysician);
        addLookups(menu, "Specialities", specialities, Note::getSpeciality);
        addLookups(menu, "Units", units, Note::getUnit);
        addLookups(menu, "Types", types, Note::getType);
        // A writer, speciality, unit or type missing from this period turns the keyword filter on.
        if (checkedFilterId != R.id.filter_by_keyword && menu.findItem(checkedFilterId) == null)
            clearLookupFilter();
        // Filtering runs after the rebuild, so a lookup filter that was dropped falls back to the
        // keyword filter.
        showFilteredNotes();
    }

    /**
     * Empty lookup lists add no submenu. Each load gives the items new ids from generateViewId, so
     * a checked lookup is found again by title and equals, and checkedFilterId is moved to the new
     * id. If it is not found, the old id matches no item and onNotesLoaded clears the filter.
     */
    private void addLookups(Menu menu, String title, List<? extends AppObject> lookups, Functions.FR1<Note, AppObject> of) {
        if (lookups.isEmpty())
            return;
        SubMenu subMenu = menu.addSubMenu(GROUP_LOOKUPS, Menu.NONE, Menu.NONE, title);
        for (AppObject lookup : lookups) {
            MenuItem item = subMenu.add(GROUP_LOOKUPS, View.generateViewId(), Menu.NONE, lookup.getDescription()).setCheckable(true);
            if (title.equals(lookupKind) && lookup.equals(lookupFilter)) {
                item.setChecked(true);
                checkedFilterId = item.getItemId();
            }
            item.setOnMenuItemClickListener(i -> onLookupSelected(i, title, lookup, of));
        }
    }

    /**
     * uncheckLookup must run before checkedFilterId is changed, because it finds the old item by
     * that id.
     */
    private boolean onLookupSelected(MenuItem item, String kind, AppObject lookup, Functions.FR1<Note, AppObject> of) {
        lookupFilter = lookup;
        lookupKind = kind;
        lookupOf = of;
        uncheckLookup();
        checkedFilterId = item.getItemId();
        item.setChecked(true);
        drawer_filter.closeDrawer(GravityCompat.END);
        showFilteredNotes();
        return true;
    }

    private void selectKeywordFilter() {
        clearLookupFilter();
        showFilteredNotes();
    }

    private void clearLookupFilter() {
        uncheckLookup();
        checkedFilterId = R.id.filter_by_keyword;
        lookupFilter = null;
        lookupKind = null;
        lookupOf = null;
    }

    /**
     * A stale id from an earlier rebuild finds no item and is ignored.
     */
    private void uncheckLookup() {
        MenuItem checked = nav_filter.getMenu().findItem(checkedFilterId);
        if (checked != null)
            checked.setChecked(false);
    }

    /**
     * Lookup items are consumed by their own click listener, which returns true, so only the
     * keyword and period items reach this listener.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer_filter.closeDrawer(GravityCompat.END);
        if (item.getItemId() == R.id.filter_by_keyword) {
            selectKeywordFilter();
        } else {
            // A new period reloads from the server, and the filter and keyword are left as they
            // are.
            periodId = item.getItemId();
            nav_filter.setCheckedItem(periodId);
            loadNotes();
        }
        return true;
    }

    /**
     * Case-insensitive substring match: keyword "fev" matches "Fever", and an empty keyword
     * matches every note.
     */
    private boolean matchesFilter(Note note) {
        if (checkedFilterId == R.id.filter_by_keyword) {
            String keyword = searchView == null ? "" : searchView.getQuery().toString().toLowerCase();
            return note.getText().toLowerCase().contains(keyword);
        }
        // A note matches when its writer, speciality, unit or type, as read by lookupOf, equals
        // the chosen lookup.
        return lookupFilter.equals(lookupOf.invoke(note));
    }

    private void showFilteredNotes() {
        List<Note> shown = new ArrayList<>();
        for (Note note : notes) {
            if (matchesFilter(note))
                shown.add(note);
        }
        showNotes(shown);
    }

    /**
     * Each list gets a new adapter and section decoration, so nothing stays open.
     */
    private void showNotes(List<Note> notes) {
        // The decoration belongs to the previous adapter, so it is removed before that adapter is
        // replaced.
        app_list.removeItemDecoration(sectionDecoration);
        FollowupNotesAdapter adapter = new FollowupNotesAdapter(this, notes, app_list);
        app_list.setAdapter(adapter);
        sectionDecoration = adapter.createSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);
        // The empty text shows both when the period has no notes and when the filter hides all of
        // them.
        text_empty.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        // No note stays selected, so add starts a new note and sign works only on editor text.
        add.setTag(null);
        sign.setTag(null);
    }
}
