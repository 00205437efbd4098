/*
 * Binds the four text views of a work-list detail row holder by looking each ID up in the row
 * view, and clears them again on unbind so the holder keeps no view references.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class WorkListDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorkListDetailAdapter.ItemViewHolder target;

  public WorkListDetailAdapter$ItemViewHolder_ViewBinding(WorkListDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the ID or the view
    // found there is not a TextView.
    target.text_section_no = Utils.findRequiredViewAsType(source, R.id.text_section_no, "field 'text_section_no'", TextView.class);
    target.text_sample_id = Utils.findRequiredViewAsType(source, R.id.text_sample_id, "field 'text_sample_id'", TextView.class);
    target.text_analyte_code = Utils.findRequiredViewAsType(source, R.id.text_analyte_code, "field 'text_analyte_code'", TextView.class);
    target.text_cpt_id = Utils.findRequiredViewAsType(source, R.id.text_cpt_id, "field 'text_cpt_id'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkListDetailAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_section_no = null;
    target.text_sample_id = null;
    target.text_analyte_code = null;
    target.text_cpt_id = null;
  }
}
