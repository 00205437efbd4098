/*
 * Binds the nine views of a work-list master row holder (seven text views, one image view and one
 * button) by looking each ID up in the row view, and on unbind clears all of them so the holder
 * keeps no view references.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class WorkListMasterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorkListMasterAdapter.ItemViewHolder target;

  public WorkListMasterAdapter$ItemViewHolder_ViewBinding(WorkListMasterAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_sample_id = Utils.findRequiredViewAsType(source, R.id.text_sample_id, "field 'text_sample_id'", TextView.class);
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    target.text_machine_id = Utils.findRequiredViewAsType(source, R.id.text_machine_id, "field 'text_machine_id'", TextView.class);
    // The icon and button lookups check against AppCompat types, so the row layout must use those
    // widgets for these IDs or binding throws.
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    target.text_section_no = Utils.findRequiredViewAsType(source, R.id.text_section_no, "field 'text_section_no'", TextView.class);
    target.text_cpt_id = Utils.findRequiredViewAsType(source, R.id.text_cpt_id, "field 'text_cpt_id'", TextView.class);
    target.text_serial_no = Utils.findRequiredViewAsType(source, R.id.text_serial_no, "field 'text_serial_no'", TextView.class);
    // The button bound here gets its click listener from the adapter on each bind.
    target.regenerate_work_list = Utils.findRequiredViewAsType(source, R.id.regenerate_work_list, "field 'regenerate_work_list'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    WorkListMasterAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_sample_id = null;
    target.text_patient_name = null;
    target.text_patient_mrno = null;
    target.text_machine_id = null;
    target.image_icon = null;
    target.text_section_no = null;
    target.text_cpt_id = null;
    target.text_serial_no = null;
    target.regenerate_work_list = null;
  }
}
