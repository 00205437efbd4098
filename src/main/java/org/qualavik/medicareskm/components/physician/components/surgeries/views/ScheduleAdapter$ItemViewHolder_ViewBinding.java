/*
 * Fills a schedule row holder with the sixteen views of one inflated list row and clears them
 * again on unbind. Twelve lookups are typed as TextView or AppCompatImageView because the adapter
 * sets text or a drawable on them. The other four, view_anesthetist, view_procedure,
 * icon_procedure and view_patient, are fetched as plain View because the adapter only toggles
 * their visibility, uses them as click targets or anchors a tooltip on them. Binding happens once
 * for each holder when it is created, so the fields stay valid while RecyclerView recycles the
 * holder for different positions.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ScheduleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ScheduleAdapter.ItemViewHolder holder;

    /**
     * The view passed in is the row's root view. Every id must exist in that row layout with a
     * matching type; otherwise the required-view helper throws, and the exception names the field
     * in its description string.
     */
    public ScheduleAdapter$ItemViewHolder_ViewBinding(ScheduleAdapter.ItemViewHolder itemViewHolder, View view) {
        this.holder = itemViewHolder;
        itemViewHolder.image_priority = Utils.findRequiredViewAsType(view, R.id.image_priority, "field 'image_priority'", AppCompatImageView.class);
        itemViewHolder.text_patient_name = Utils.findRequiredViewAsType(view, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
        itemViewHolder.text_patient_mrno = Utils.findRequiredViewAsType(view, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
        itemViewHolder.text_patient_bed_id = Utils.findRequiredViewAsType(view, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
        itemViewHolder.text_inpatient_requirement = Utils.findRequiredViewAsType(view, R.id.text_inpatient_requirement, "field 'text_inpatient_requirement'", TextView.class);
        itemViewHolder.text_operation_theatre = Utils.findRequiredViewAsType(view, R.id.text_operation_theatre, "field 'text_operation_theatre'", TextView.class);
        itemViewHolder.text_surgeon = Utils.findRequiredViewAsType(view, R.id.text_surgeon, "field 'text_surgeon'", TextView.class);
        itemViewHolder.text_surgery_type = Utils.findRequiredViewAsType(view, R.id.text_surgery_type, "field 'text_surgery_type'", TextView.class);
        // This is a plain View lookup with no type check, because the adapter only changes its
        // visibility to show or hide the anesthetist line.
        itemViewHolder.view_anesthetist = Utils.findRequiredView(view, R.id.view_anesthetist, "field 'view_anesthetist'");
        itemViewHolder.text_anesthetist = Utils.findRequiredViewAsType(view, R.id.text_anesthetist, "field 'text_anesthetist'", TextView.class);
        itemViewHolder.text_anesthesia_type = Utils.findRequiredViewAsType(view, R.id.text_anesthesia_type, "field 'text_anesthesia_type'", TextView.class);
        itemViewHolder.text_diagnosis = Utils.findRequiredViewAsType(view, R.id.text_diagnosis, "field 'text_diagnosis'", TextView.class);
        // Both view_procedure and icon_procedure stay untyped: the first gets the procedure click
        // listener and a tag, and the second is only the anchor for the tooltip.
        itemViewHolder.view_procedure = Utils.findRequiredView(view, R.id.view_procedure, "field 'view_procedure'");
        itemViewHolder.icon_procedure = Utils.findRequiredView(view, R.id.icon_procedure, "field 'icon_procedure'");
        itemViewHolder.text_procedure = Utils.findRequiredViewAsType(view, R.id.text_procedure, "field 'text_procedure'", TextView.class);
        // view_patient is the tap target that opens the patient's clinical menu, so it only needs
        // to be a View.
        itemViewHolder.view_patient = Utils.findRequiredView(view, R.id.view_patient, "field 'view_patient'");
    }

    @Override
    public void unbind() {
        ScheduleAdapter.ItemViewHolder itemViewHolder = this.holder;
        // A null holder means unbind has already run; a repeated call throws IllegalStateException
        // instead of quietly doing nothing.
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled. Any bind that runs on this holder
        // afterwards would fail on the first field it touches.
        this.holder = null;
        itemViewHolder.image_priority = null;
        itemViewHolder.text_patient_name = null;
        itemViewHolder.text_patient_mrno = null;
        itemViewHolder.text_patient_bed_id = null;
        itemViewHolder.text_inpatient_requirement = null;
        itemViewHolder.text_operation_theatre = null;
        itemViewHolder.text_surgeon = null;
        itemViewHolder.text_surgery_type = null;
        itemViewHolder.view_anesthetist = null;
        itemViewHolder.text_anesthetist = null;
        itemViewHolder.text_anesthesia_type = null;
        itemViewHolder.text_diagnosis = null;
        itemViewHolder.view_procedure = null;
        itemViewHolder.icon_procedure = null;
        itemViewHolder.text_procedure = null;
        itemViewHolder.view_patient = null;
    }
}
