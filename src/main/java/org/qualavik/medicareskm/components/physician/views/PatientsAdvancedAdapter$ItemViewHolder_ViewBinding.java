/*
 * Binds the advanced search row holder's fields to views in the patient row layout, and clears
 * them on unbind. The type text and its icon use the consultant name and consultant icon ids, so
 * that slot of the row carries the patient type here.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsAdvancedAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PatientsAdvancedAdapter.ItemViewHolder target;

  public PatientsAdvancedAdapter$ItemViewHolder_ViewBinding(
      PatientsAdvancedAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    // The field for patient type is looked up under text_consultant_name, matching the annotation
    // on the holder.
    target.text_patient_type = Utils.findRequiredViewAsType(source, R.id.text_consultant_name, "field 'text_patient_type'", TextView.class);
    target.text_patient_age = Utils.findRequiredViewAsType(source, R.id.text_patient_age, "field 'text_patient_age'", TextView.class);
    target.text_patient_bed_id = Utils.findRequiredViewAsType(source, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    // Likewise, icon_type is found under icon_consultant. Both lookups fail if the view is missing
    // or has a different type.
    target.icon_type = Utils.findRequiredViewAsType(source, R.id.icon_consultant, "field 'icon_type'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // Kept as a local because the field is cleared first. A second unbind finds null and throws.
    PatientsAdvancedAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_patient_name = null;
    target.text_patient_mrno = null;
    target.text_patient_type = null;
    target.text_patient_age = null;
    target.text_patient_bed_id = null;
    target.image_icon = null;
    target.icon_type = null;
  }
}
