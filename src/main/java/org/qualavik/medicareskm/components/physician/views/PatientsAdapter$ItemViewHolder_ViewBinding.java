/*
 * Connects each view field of a patients list row holder to the view with the matching id inside
 * the row, and later releases those references. The constructor resolves all twelve views at once,
 * so the row layout must contain every id. unbind clears the fields and may be called only once
 * per binding.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private PatientsAdapter.ItemViewHolder target;

  public PatientsAdapter$ItemViewHolder_ViewBinding(PatientsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the requested class. A missing
    // or wrongly typed view fails with the quoted field description instead of leaving the field
    // null.
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_age = Utils.findRequiredViewAsType(source, R.id.text_patient_age, "field 'text_patient_age'", TextView.class);
    target.text_patient_bed_id = Utils.findRequiredViewAsType(source, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
    target.text_patient_time = Utils.findRequiredViewAsType(source, R.id.text_patient_time, "field 'text_patient_time'", TextView.class);
    target.text_patient_date = Utils.findRequiredViewAsType(source, R.id.text_patient_date, "field 'text_patient_date'", TextView.class);
    target.text_nurse_name = Utils.findRequiredViewAsType(source, R.id.text_nurse_name, "field 'text_nurse_name'", TextView.class);
    target.text_consultant_name = Utils.findRequiredViewAsType(source, R.id.text_consultant_name, "field 'text_consultant_name'", TextView.class);
    target.text_unit_name = Utils.findRequiredViewAsType(source, R.id.text_unit_name, "field 'text_unit_name'", TextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    // The two grouping views are kept as plain View, so no cast is applied.
    target.view_unit = Utils.findRequiredView(source, R.id.view_unit, "field 'view_unit'");
    target.view_nurse = Utils.findRequiredView(source, R.id.view_nurse, "field 'view_nurse'");
  }

  @Override
  public void unbind() {
    // The holder is copied to a local first because the field is cleared before the holder's own
    // view fields are nulled.
    PatientsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps the row views reachable after unbinding.
    target.text_patient_mrno = null;
    target.text_patient_name = null;
    target.text_patient_age = null;
    target.text_patient_bed_id = null;
    target.text_patient_time = null;
    target.text_patient_date = null;
    target.text_nurse_name = null;
    target.text_consultant_name = null;
    target.text_unit_name = null;
    target.image_icon = null;
    target.view_unit = null;
    target.view_nurse = null;
  }
}
