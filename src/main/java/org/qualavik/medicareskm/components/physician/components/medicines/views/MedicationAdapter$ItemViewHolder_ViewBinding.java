/*
 * Looks up each view the item holder needs in the inflated row by its resource id and stores it in
 * the matching holder field, then clears those fields again on unbind. The constructor fills
 * fifteen fields and unbind nulls the same fifteen. Unbinding works only once, because a second
 * call finds the target already cleared and throws.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class MedicationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. Unbind sets this to null, and that null is what marks the
   * binding as cleared.
   */
  private MedicationAdapter.ItemViewHolder target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if source has no view with that id or
   * the view is not of the given class, and the quoted field name goes into the message.
   */
  @UiThread
  public MedicationAdapter$ItemViewHolder_ViewBinding(MedicationAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_medicine_name = Utils.findRequiredViewAsType(source, R.id.text_medicine_name, "field 'text_medicine_name'", TextView.class);
    target.text_medicine_dose = Utils.findRequiredViewAsType(source, R.id.text_medicine_dose, "field 'text_medicine_dose'", TextView.class);
    target.text_medicine_time = Utils.findRequiredViewAsType(source, R.id.text_medicine_time, "field 'text_medicine_time'", TextView.class);
    target.text_medicine_frequency = Utils.findRequiredViewAsType(source, R.id.text_medicine_frequency, "field 'text_medicine_frequency'", TextView.class);
    target.text_medicine_frequency_esm = Utils.findRequiredViewAsType(source, R.id.text_medicine_frequency_esm, "field 'text_medicine_frequency_esm'", TextView.class);
    target.text_medicine_route = Utils.findRequiredViewAsType(source, R.id.text_medicine_route, "field 'text_medicine_route'", TextView.class);
    target.text_doctor_name = Utils.findRequiredViewAsType(source, R.id.text_doctor_name, "field 'text_doctor_name'", TextView.class);
    target.text_doctor_instructions = Utils.findRequiredViewAsType(source, R.id.text_doctor_instructions, "field 'text_doctor_instructions'", TextView.class);
    target.input_remarks = Utils.findRequiredViewAsType(source, R.id.input_remarks, "field 'input_remarks'", EditText.class);
    // icon_late_reason is looked up as a plain View, so no type check is made for it.
    target.icon_late_reason = Utils.findRequiredView(source, R.id.icon_late_reason, "field 'icon_late_reason'");
    target.check_verify = Utils.findRequiredViewAsType(source, R.id.check_verify, "field 'check_verify'", AppCompatCheckBox.class);
    target.check_admin = Utils.findRequiredViewAsType(source, R.id.check_admin, "field 'check_admin'", AppCompatCheckBox.class);
    target.check_not_admin = Utils.findRequiredViewAsType(source, R.id.check_not_admin, "field 'check_not_admin'", AppCompatCheckBox.class);
    // Field and id names differ here: icon_medicine is bound to R.id.image_icon, so renaming
    // either side must keep this pairing.
    target.icon_medicine = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'icon_medicine'", FloatingActionButton.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is nulled before the fields are cleared, so
    // a repeated unbind throws instead of clearing twice.
    MedicationAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_medicine_name = null;
    target.text_medicine_dose = null;
    target.text_medicine_time = null;
    target.text_medicine_frequency = null;
    target.text_medicine_frequency_esm = null;
    target.text_medicine_route = null;
    target.text_doctor_name = null;
    target.text_doctor_instructions = null;
    target.input_remarks = null;
    target.icon_late_reason = null;
    target.check_verify = null;
    target.check_admin = null;
    target.check_not_admin = null;
    target.icon_medicine = null;
    target.sign = null;
  }
}
