/*
 * Fills a surgery-note row holder with the five views of one inflated row: the letter icon,
 * patient name, MR number, perform date and perform time. It clears them again on unbind. Each
 * lookup is typed, since the adapter sets a drawable on the icon and text on the other four.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class SurgeryNotesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private SurgeryNotesAdapter.ItemViewHolder holder;

    /**
     * Called with the row's root view. Every listed id must be present with a matching type, or
     * the required-view helper throws with the field named in its message.
     */
    public SurgeryNotesAdapter$ItemViewHolder_ViewBinding(SurgeryNotesAdapter.ItemViewHolder itemViewHolder, View view) {
        this.holder = itemViewHolder;
        itemViewHolder.image_icon = Utils.findRequiredViewAsType(view, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
        itemViewHolder.text_patient_name = Utils.findRequiredViewAsType(view, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
        itemViewHolder.text_perform_time = Utils.findRequiredViewAsType(view, R.id.text_perform_time, "field 'text_perform_time'", TextView.class);
        itemViewHolder.text_patient_mrno = Utils.findRequiredViewAsType(view, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
        itemViewHolder.text_perform_date = Utils.findRequiredViewAsType(view, R.id.text_perform_date, "field 'text_perform_date'", TextView.class);
    }

    @Override
    public void unbind() {
        SurgeryNotesAdapter.ItemViewHolder itemViewHolder = this.holder;
        // A null holder means the bindings are already cleared, so a repeated unbind fails with an
        // IllegalStateException.
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this the holder's views are null, and binding it to data again would fail.
        this.holder = null;
        itemViewHolder.image_icon = null;
        itemViewHolder.text_patient_name = null;
        itemViewHolder.text_perform_time = null;
        itemViewHolder.text_patient_mrno = null;
        itemViewHolder.text_perform_date = null;
    }
}
