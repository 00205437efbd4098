/*
 * Binds each annotated view field of a LeaveEntryActivity to the view with the matching id under a
 * source view, and unbinds them by setting them to null. The constructor looks up all sixteen
 * views through ButterKnife's Utils, which raises an error naming the given field when a required
 * view is missing or has the wrong type. unbind clears its target reference before nulling the
 * fields, so a second call throws.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LeaveEntryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null marks the bindings as cleared.
   */
  private LeaveEntryActivity target;

  public LeaveEntryActivity_ViewBinding(LeaveEntryActivity target, View source) {
    this.target = target;

    target.spinner_substitute_admin = Utils.findRequiredViewAsType(source, R.id.spinner_substitute_admin, "field 'spinner_substitute_admin'", Spinner.class);
    target.spinner_substitute_clinical = Utils.findRequiredViewAsType(source, R.id.spinner_substitute_clinical, "field 'spinner_substitute_clinical'", Spinner.class);
    target.spinner_leave_type = Utils.findRequiredViewAsType(source, R.id.spinner_leave_type, "field 'spinner_leave_type'", Spinner.class);
    target.text_leave_start_date = Utils.findRequiredViewAsType(source, R.id.text_leave_start_date, "field 'text_leave_start_date'", AppCompatTextView.class);
    target.text_leave_end_date = Utils.findRequiredViewAsType(source, R.id.text_leave_end_date, "field 'text_leave_end_date'", AppCompatTextView.class);
    target.text_leave_return_date = Utils.findRequiredViewAsType(source, R.id.text_leave_return_date, "field 'text_leave_return_date'", AppCompatTextView.class);
    target.text_leave_total_days = Utils.findRequiredViewAsType(source, R.id.text_leave_total_days, "field 'text_leave_total_days'", AppCompatTextView.class);
    target.input_reason = Utils.findRequiredViewAsType(source, R.id.input_reason, "field 'input_reason'", EditText.class);
    // These three fields are plain View, so they are looked up without a type check.
    target.view_start_date = Utils.findRequiredView(source, R.id.view_start_date, "field 'view_start_date'");
    target.view_end_date = Utils.findRequiredView(source, R.id.view_end_date, "field 'view_end_date'");
    target.view_total_days = Utils.findRequiredView(source, R.id.view_total_days, "field 'view_total_days'");
    target.dummy_view = Utils.findRequiredViewAsType(source, R.id.dummy_view, "field 'dummy_view'", EditText.class);
    target.check_short_leave = Utils.findRequiredViewAsType(source, R.id.check_short_leave, "field 'check_short_leave'", CheckBox.class);
    target.rg_half_leave = Utils.findRequiredViewAsType(source, R.id.rg_half_leave, "field 'rg_half_leave'", RadioGroup.class);
    target.rb_first_half = Utils.findRequiredViewAsType(source, R.id.rb_first_half, "field 'rb_first_half'", RadioButton.class);
    target.rb_second_half = Utils.findRequiredViewAsType(source, R.id.rb_second_half, "field 'rb_second_half'", RadioButton.class);
  }

  @Override
  public void unbind() {
    LeaveEntryActivity target = this.target;
    // Guards against a second unbind, since target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no references to these
    // views after unbinding.
    target.spinner_substitute_admin = null;
    target.spinner_substitute_clinical = null;
    target.spinner_leave_type = null;
    target.text_leave_start_date = null;
    target.text_leave_end_date = null;
    target.text_leave_return_date = null;
    target.text_leave_total_days = null;
    target.input_reason = null;
    target.view_start_date = null;
    target.view_end_date = null;
    target.view_total_days = null;
    target.dummy_view = null;
    target.check_short_leave = null;
    target.rg_half_leave = null;
    target.rb_first_half = null;
    target.rb_second_half = null;
  }
}
