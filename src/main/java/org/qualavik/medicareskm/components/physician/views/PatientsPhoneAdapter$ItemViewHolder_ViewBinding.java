/*
 * Binds the phone adapter's row holder fields to views in a list_item_patient row, and unbind
 * clears them. Two fields reuse ids whose names differ from the field names. The phone text goes
 * into the consultant name view, and the phone icon into the consultant icon. A missing or
 * mistyped view throws with the field name in the message.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsPhoneAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PatientsPhoneAdapter.ItemViewHolder target;

  public PatientsPhoneAdapter$ItemViewHolder_ViewBinding(PatientsPhoneAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    // The phone number text reuses the row's consultant name view.
    target.text_patient_phone = Utils.findRequiredViewAsType(source, R.id.text_consultant_name, "field 'text_patient_phone'", TextView.class);
    target.text_patient_bed_id = Utils.findRequiredViewAsType(source, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
    target.text_patient_age = Utils.findRequiredViewAsType(source, R.id.text_patient_age, "field 'text_patient_age'", TextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    // The phone icon reuses the consultant icon slot of the same layout.
    target.icon_phone = Utils.findRequiredViewAsType(source, R.id.icon_consultant, "field 'icon_phone'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    PatientsPhoneAdapter.ItemViewHolder target = this.target;
    // Throws on a repeated unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_patient_name = null;
    target.text_patient_mrno = null;
    target.text_patient_phone = null;
    target.text_patient_bed_id = null;
    target.text_patient_age = null;
    target.image_icon = null;
    target.icon_phone = null;
  }
}
