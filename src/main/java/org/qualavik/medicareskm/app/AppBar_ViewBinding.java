/*
 * Binds the five patient-header fields of an AppBar by id from a source view, and clears them
 * again on unbind.
 */
package org.qualavik.medicareskm.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.apputils.views.AppRoundImageView;
import org.qualavik.medicareskm.R;

public class AppBar_ViewBinding implements Unbinder {
  private AppBar target;

  public AppBar_ViewBinding(AppBar target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    target.text_patient_bed_id = Utils.findRequiredViewAsType(source, R.id.text_patient_bed_id, "field 'text_patient_bed_id'", TextView.class);
    target.image_patient_profile = Utils.findRequiredViewAsType(source, R.id.image_patient_profile, "field 'image_patient_profile'", AppRoundImageView.class);
    target.text_patient_age = Utils.findRequiredViewAsType(source, R.id.text_patient_age, "field 'text_patient_age'", TextView.class);
  }

  @Override
  public void unbind() {
    AppBar target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the AppBar's references to the views.
    target.text_patient_name = null;
    target.text_patient_mrno = null;
    target.text_patient_bed_id = null;
    target.image_patient_profile = null;
    target.text_patient_age = null;
  }
}
