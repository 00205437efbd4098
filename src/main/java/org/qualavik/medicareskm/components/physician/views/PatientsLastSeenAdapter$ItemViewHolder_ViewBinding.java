/*
 * Binds each field of the last-seen adapter's row holder to its view in an item view, and unbind
 * clears them again. The constructor looks up every view by id in the source view and assigns it
 * straight into the holder. Each lookup fails with an exception naming the field if the view is
 * absent or of the wrong type. unbind must run at most once per binding object.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

/**
 * Holds the holder it filled so that unbind can later null out the same fields.
 */
public class PatientsLastSeenAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PatientsLastSeenAdapter.ItemViewHolder target;

  public PatientsLastSeenAdapter$ItemViewHolder_ViewBinding(PatientsLastSeenAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    target.text_patient_age = Utils.findRequiredViewAsType(source, R.id.text_patient_age, "field 'text_patient_age'", TextView.class);
    target.text_patient_bed_id = Utils.findRequiredViewAsType(source, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
    target.text_patient_time = Utils.findRequiredViewAsType(source, R.id.text_patient_time, "field 'text_patient_time'", TextView.class);
    target.text_patient_date = Utils.findRequiredViewAsType(source, R.id.text_patient_date, "field 'text_patient_date'", TextView.class);
    target.text_consultant_name = Utils.findRequiredViewAsType(source, R.id.text_consultant_name, "field 'text_consultant_name'", TextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    // view_detail is looked up as a plain View with no type check, because the holder declares it
    // as View.
    target.view_detail = Utils.findRequiredView(source, R.id.view_detail, "field 'view_detail'");
  }

  @Override
  public void unbind() {
    PatientsLastSeenAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later call hits the check above
    // even if clearing fails partway.
    this.target = null;

    target.text_patient_name = null;
    target.text_patient_mrno = null;
    target.text_patient_age = null;
    target.text_patient_bed_id = null;
    target.text_patient_time = null;
    target.text_patient_date = null;
    target.text_consultant_name = null;
    target.image_icon = null;
    target.view_detail = null;
  }
}
