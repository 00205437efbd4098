/*
 * Binds one note row's views into a FollowupNotesAdapter.ViewHolder. The constructor finds each
 * required view under source by id, checks its type and stores it in the holder, and unbind clears
 * those fields once. These views are display only, so no listeners are attached or removed.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class FollowupNotesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FollowupNotesAdapter.ViewHolder target;

    public FollowupNotesAdapter$ViewHolder_ViewBinding(FollowupNotesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'text_date'", TextView.class);
        target.text_physician_name = Utils.findRequiredViewAsType(source, R.id.text_physician_name, "field 'text_physician_name'", TextView.class);
        target.text_speciality = Utils.findRequiredViewAsType(source, R.id.text_speciality, "field 'text_speciality'", TextView.class);
        target.text_note_summary = Utils.findRequiredViewAsType(source, R.id.text_note_summary, "field 'text_note_summary'", TextView.class);
        target.text_unit = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'text_unit'", TextView.class);
        // The holder's text_note field is filled from the view with id text_sub, not from a view
        // with a matching text_note id.
        target.text_note = Utils.findRequiredViewAsType(source, R.id.text_sub, "field 'text_note'", TextView.class);
        target.image_protected = Utils.findRequiredViewAsType(source, R.id.image_protected, "field 'image_protected'", ImageView.class);
    }

    @Override
    public void unbind() {
        FollowupNotesAdapter.ViewHolder target = this.target;
        // Calling unbind again throws, because target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_date = null;
        target.text_physician_name = null;
        target.text_speciality = null;
        target.text_note_summary = null;
        target.text_unit = null;
        target.text_note = null;
        target.image_protected = null;
    }
}
