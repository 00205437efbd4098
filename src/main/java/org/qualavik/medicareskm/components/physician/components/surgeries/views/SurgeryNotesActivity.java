/*
 * Lists pending surgery notes, grouped under a header for each year, and opens a note when it is
 * tapped. Setup starts with an empty list. onResume and pull-to-refresh fetch the current user's
 * notes, and each result replaces the whole adapter together with its section decoration. Because
 * a fetch runs on every resume, the list is loaded again each time the screen comes back to the
 * foreground.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.SurgeryNote;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgeryNotes;
import org.qualavik.medicareskm.data.models.User;

public class SurgeryNotesActivity extends AppActivity {
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;

    private User user;
    /**
     * Holds the decoration currently attached, so showNotes can detach it before attaching the
     * decoration of the new adapter.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SurgeryNotesActivity.class));
    }

    /**
     * Passed to the adapter as its row action; the tapped row's note opens itself using the app
     * context.
     */
    private void onNoteClick(org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder<SurgeryNote> itemViewHolder) {
        itemViewHolder.item.showSurgeryNote(this.appContext);
    }

    @Override
    public void onContentViewReady(Bundle bundle) {
        super.onContentViewReady(bundle);
        new AppBar(this);
        setActionBarTitleRes(R.string.text_surgery_pending_notes);
        // loadNotes reads this field, so it has to be set before the first onResume triggers a
        // fetch.
        this.user = this.prefs.getUser();
        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadNotes);
        this.app_list.setLayoutManager(new LinearLayoutManager(this));
        this.app_list.setHasFixedSize(true);
        // Starts with an empty list, which shows the empty text and attaches a first decoration
        // until the fetch returns.
        this.showNotes(new ArrayList<>());
    }

    @Override
    protected void onBeforeCreate() {
        this.titleRes = R.string.title_surgery;
        this.layoutRes = R.layout.activity_surgery_notes;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNotes();
    }

    public void loadNotes() {
        new GetSurgeryNotes(this.appContext, this::showNotes).fetchSurgeryNotes(this.user);
    }

    public void showNotes(List<SurgeryNote> notes) {
        // Removing the previous decoration first keeps only one set of year headers on the list.
        this.app_list.removeItemDecoration(this.sectionDecoration);
        SurgeryNotesAdapter adapter = new SurgeryNotesAdapter(this, notes, this::onNoteClick);
        this.app_list.setAdapter(adapter);
        sectionDecoration = adapter.getSectionDecoration();
        this.app_list.addItemDecoration(sectionDecoration);
        // The empty-state text is shown exactly when the list is empty.
        this.text_empty.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
