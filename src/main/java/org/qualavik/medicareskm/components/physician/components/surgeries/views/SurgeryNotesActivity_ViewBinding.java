/*
 * Binds SurgeryNotesActivity's empty-state text and RecyclerView from its layout and clears both
 * on unbind. A second unbind throws instead of silently repeating.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class SurgeryNotesActivity_ViewBinding implements Unbinder {
    private SurgeryNotesActivity activity;

    /**
     * Both ids must be present with the stated types, TextView and RecyclerView, or binding fails
     * at once with the field named.
     */
    public SurgeryNotesActivity_ViewBinding(SurgeryNotesActivity notesActivity, View view) {
        this.activity = notesActivity;
        notesActivity.text_empty = Utils.findRequiredViewAsType(view, R.id.text_empty, "field 'text_empty'", TextView.class);
        notesActivity.app_list = Utils.findRequiredViewAsType(view, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SurgeryNotesActivity notesActivity = this.activity;
        // A null activity shows that unbind has already run.
        if (notesActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        notesActivity.text_empty = null;
        notesActivity.app_list = null;
    }
}
