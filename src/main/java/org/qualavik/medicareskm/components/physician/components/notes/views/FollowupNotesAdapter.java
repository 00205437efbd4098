/*
 * Drives the follow-up notes list and the editor controls of FollowupNotesActivity around it. Rows
 * are grouped into sections by note date, and each group row shows who wrote the note, where, and
 * a highlighted summary. Expanding a row switches the activity's add and sign buttons, title and
 * note input to fit that note, and collapsing restores the new-note state. The buttons' tags carry
 * the expanded note between these calls. Binding a collapsed row first sends a record-restriction
 * request and, for protected notes, a confidential-access request; granted notes are remembered in
 * the activity's authorizedNotes list.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppExpandableListAdapter;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.components.physician.data.webresources.GetConfidentialAuthorized;
import org.qualavik.medicareskm.components.physician.data.webresources.GetEmrRestriction;
import org.qualavik.medicareskm.data.models.User;

public class FollowupNotesAdapter extends AppExpandableListAdapter<FollowupNotesAdapter.ViewHolder> implements AppListAdapter.SectionDecoration.Callback {

    private FollowupNotesActivity activity;
    /**
     * Same list object the activity passed in; positions from the base class index straight into
     * it.
     */
    private List<Note> notes;

    public FollowupNotesAdapter(FollowupNotesActivity activity, List<Note> notes, RecyclerView list) {
        super(activity, notes.size(), list);
        this.activity = activity;
        this.notes = notes;
    }

    @Override
    public void onExpand(int index) {
        LogUtils.logInfo(this, "onItemSelected");
        Note Note = notes.get(index);
        if (!Note.isSigned()) {
            setAddButtonVisible(true);
            activity.setTitleText("Edit the Draft");
            activity.add.setImageResource(R.drawable.ic_edit_content);
            activity.sign.setImageResource(R.drawable.ic_action_sign);
            // Clearing first and then appending to the editable leaves the input holding exactly
            // the draft's text, with nothing left over from an earlier note.
            activity.input_note.setText("");
            activity.input_note.getEditableText().append(Note.getText());
            // For a draft, the filter button is hidden only when the user's right for this code is
            // unlimited; for a signed note it is always hidden.
            if (User.Right.isUnlimited("S94MHF00008", prefs))
                activity.filterButton.hide();
        } else {
            if (prefs.getUser().equals(Note.getPhysician())) {
                setAddButtonVisible(true);
                activity.setTitleText("Write an Addendum");
            } else
                setAddButtonVisible(false);

            activity.add.setImageResource(R.drawable.ic_action_add);
            activity.sign.setImageResource(R.drawable.ic_action_view);
            activity.filterButton.hide();
        }
        // The tags let the activity's add and sign handlers tell which note is expanded;
        // onCollapse sets them back to null.
        activity.sign.setTag(Note);
        activity.add.setTag(Note);
    }

    @Override
    public void onCollapse(int index) {
        LogUtils.logInfo(this, "onItemUnselected");
        activity.add.setImageResource(R.drawable.ic_action_add);
        setAddButtonVisible(true);
        activity.setTitleText("Write a Note");
        if (!notes.get(index).isSigned())
            activity.input_note.setText("");
        activity.filterButton.show();
        activity.sign.setTag(null);
        activity.add.setTag(null);
    }

    public AppListAdapter.SectionDecoration createSectionDecoration() {
        return new AppListAdapter.SectionDecoration(context, this);
    }

    @Override
    public void onBindGroup(FollowupNotesAdapter.ViewHolder holder, int position) {
        Note Note = notes.get(position);
        holder.text_date.setText(Note.getTime(context));
        holder.text_physician_name.setText(Note.getPhysician().getDescription());
        holder.text_speciality.setText(Note.getSpeciality().getDescription());
        holder.text_unit.setText(Note.getUnit().getDescription());
        Note.setTextSpannableToView(activity.searchView, activity.checkedFilterId, holder.text_note_summary, holder.text_note);
        holder.text_date.setTextColor(Note.getColorInverse(context));
        ViewCompat.setBackgroundTintList(holder.text_date, Note.getColorStateList(context));
        holder.text_date.setTag(holder);
        holder.text_date.setOnClickListener(this::onDateTextClick);
        // The lock icon shows only for a protected note the user may not yet view; a protected
        // note that is already allowed shows none.
        holder.image_protected.setVisibility(Note.isProtected() && !Note.isViewAllowed() ? View.VISIBLE : View.GONE);
    }

    /**
     * Position is read from the holder at click time, so the tooltip matches the note now in that
     * row even if the list changed after binding.
     */
    private void onDateTextClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        ContextUtils.showTooltipWithGravity(holder.text_date, notes.get(holder.getAdapterPosition()).getTipForPatient(activity.patient), Gravity.TOP);
    }

    @Override
    public FollowupNotesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Adding the note to authorizedNotes lets later binds of it skip the confidential-access
     * request in bindIfAuthorized.
     */
    private void markAuthorizedAndBind(Note Note, FollowupNotesAdapter.ViewHolder holder, int position) {
        activity.authorizedNotes.add(Note);
        super.bindItem(holder, position);
    }

    /**
     * Handles three cases. An unprotected or already allowed note binds at once. A protected note
     * not yet in authorizedNotes binds only from the access request's callback. A protected note
     * that was granted earlier binds at once.
     */
    private void bindIfAuthorized(Note note, FollowupNotesAdapter.ViewHolder holder, int position, User user) {
        if (!note.isProtected() || note.isViewAllowed()) {
            super.bindItem(holder, position);
        } else if (!activity.authorizedNotes.contains(note))
            new GetConfidentialAuthorized(context, () -> markAuthorizedAndBind(note, holder, position)).fetchProtectedNote(activity.patient.getMrNumber(), user.getMrNumber(), note.getId());
        else
            super.bindItem(holder, position);
    }

    @Override
    public void bindItem(FollowupNotesAdapter.ViewHolder holder, final int position) {
        Note note = notes.get(position);
        User user = prefs.getUser();
        if (!isExpanded(position))
            new GetEmrRestriction(context, () -> bindIfAuthorized(note, holder, position, user)).fetch(activity.patient.getMrNumber(), "N", note.getId(), "", "S94MHF00008", activity.patient.getPatientTypeId(), note.getType().getId(), note.getPhysician().getId());
        else
            super.bindItem(holder, position);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, and disabling it stops clicks on the
     * hidden button.
     */
    void setAddButtonVisible(boolean visible) {
        activity.add.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        activity.add.setEnabled(visible);
    }

    @Override
    public boolean isSectionStart(int position) {
        return !notes.isEmpty() && (position == 0 || !notes.get(position).getDate(context).equals(notes.get(position - 1).getDate(context)));
    }

    @Override
    public String getSectionTitle(int position) {
        // An empty list yields an empty title instead of indexing into notes.
        return notes.isEmpty() ? "" : notes.get(position).getDate(context);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }


    /**
     * text_note is bound to the text_sub view. The super call passes the row layout, the
     * expandable sub layout and two view ids for the base holder to use.
     */
    public class ViewHolder extends AppExpandableListAdapter.ViewHolder {
        @BindView(R.id.text_date)
        TextView text_date;
        @BindView(R.id.text_physician_name)
        TextView text_physician_name;
        @BindView(R.id.text_speciality)
        TextView text_speciality;
        @BindView(R.id.text_note_summary)
        TextView text_note_summary;
        @BindView(R.id.text_unit)
        TextView text_unit;
        @BindView(R.id.text_sub)
        TextView text_note;
        @BindView(R.id.image_protected)
        ImageView image_protected;

        public ViewHolder(ViewGroup parent) {
            //noinspection ConstantConditions
            super(parent, R.layout.list_item_note_main, R.layout.list_item_expandable_sub, R.id.text_date, R.id.text_note_summary);
        }

    }
}
