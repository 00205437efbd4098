/*
 * Binds the medication patient row holder's fields to their views by id, and unbind clears them. A
 * missing or mistyped view throws with the field name in its message. After unbind the holder's
 * view fields are all null, and a second unbind throws.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsStatAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PatientsStatAdapter.ItemViewHolder target;

  public PatientsStatAdapter$ItemViewHolder_ViewBinding(PatientsStatAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_bed_id = Utils.findRequiredViewAsType(source, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
    target.text_pending_medicines = Utils.findRequiredViewAsType(source, R.id.text_pending_medicines, "field 'text_pending_medicines'", TextView.class);
    // The profile image is looked up as a plain ImageView, matching the holder's declared type.
    target.image_profile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'image_profile'", ImageView.class);
  }

  @Override
  public void unbind() {
    PatientsStatAdapter.ItemViewHolder target = this.target;
    // Guards against clearing twice; target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_patient_mrno = null;
    target.text_patient_name = null;
    target.text_patient_bed_id = null;
    target.text_pending_medicines = null;
    target.image_profile = null;
  }
}
