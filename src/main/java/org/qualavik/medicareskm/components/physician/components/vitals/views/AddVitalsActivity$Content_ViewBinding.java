/*
 * Looks up every view that AddVitalsActivity.Content uses inside a given root view and stores each
 * one in that object's package-visible fields, then clears those fields again on unbind. The
 * constructor must run after the layout is inflated, because each lookup is required: a missing id
 * or a view of the wrong class throws at once, with a message naming the field. After unbind the
 * target holds no view references and this binder cannot be unbound a second time.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class AddVitalsActivity$Content_ViewBinding implements Unbinder {
  /**
   * Holds the form only between construction and unbind; unbind sets it to null, which is how a
   * second unbind is detected.
   */
  private AddVitalsActivity.Content target;

  /**
   * Lookups run in field order, so the first missing or mistyped view aborts construction and
   * leaves the fields before it already set on the target.
   */
  public AddVitalsActivity$Content_ViewBinding(AddVitalsActivity.Content target, View source) {
    this.target = target;

    target.input_pulse = Utils.findRequiredViewAsType(source, R.id.input_pulse, "field 'input_pulse'", EditText.class);
    target.input_temperature = Utils.findRequiredViewAsType(source, R.id.input_temperature, "field 'input_temperature'", EditText.class);
    target.input_bp_systolic = Utils.findRequiredViewAsType(source, R.id.input_bp_systolic, "field 'input_bp_systolic'", EditText.class);
    target.input_bp_diastolic = Utils.findRequiredViewAsType(source, R.id.input_bp_diastolic, "field 'input_bp_diastolic'", EditText.class);
    target.input_respiratory_rate = Utils.findRequiredViewAsType(source, R.id.input_respiratory_rate, "field 'input_respiratory_rate'", EditText.class);
    target.input_o2_saturation = Utils.findRequiredViewAsType(source, R.id.input_o2_saturation, "field 'input_o2_saturation'", EditText.class);
    // The field is spelled toggle_o2_supplement but the layout id is toggle_o2_suppliment, so
    // renaming either one means changing this lookup, the @BindView annotation and the layout
    // together.
    target.toggle_o2_supplement = Utils.findRequiredViewAsType(source, R.id.toggle_o2_suppliment, "field 'toggle_o2_supplement'", ToggleButton.class);
    target.input_o2_supplement = Utils.findRequiredViewAsType(source, R.id.input_o2_supplement, "field 'input_o2_supplement'", EditText.class);
    target.input_height = Utils.findRequiredViewAsType(source, R.id.input_height, "field 'input_height'", EditText.class);
    target.input_weight = Utils.findRequiredViewAsType(source, R.id.input_weight, "field 'input_weight'", EditText.class);
    target.input_head_circumference = Utils.findRequiredViewAsType(source, R.id.input_head_circumference, "field 'input_head_circumference'", EditText.class);
    target.input_abdominal_girth = Utils.findRequiredViewAsType(source, R.id.input_abdominal_girth, "field 'input_abdominal_girth'", EditText.class);
    target.input_bsl = Utils.findRequiredViewAsType(source, R.id.input_bsl, "field 'input_bsl'", EditText.class);
    target.input_bsl_time = Utils.findRequiredViewAsType(source, R.id.input_bsl_time, "field 'input_bsl_time'", TextView.class);
    target.input_bsl_date = Utils.findRequiredViewAsType(source, R.id.input_bsl_date, "field 'input_bsl_date'", TextView.class);
    target.toggle_pain = Utils.findRequiredViewAsType(source, R.id.toggle_pain, "field 'toggle_pain'", ToggleButton.class);
    target.seekbar_pain = Utils.findRequiredViewAsType(source, R.id.seekbar_pain, "field 'seekbar_pain'", AppCompatSeekBar.class);
    target.toggle_distress_score = Utils.findRequiredViewAsType(source, R.id.toggle_distress_score, "field 'toggle_distress_score'", ToggleButton.class);
    target.seekbar_distress_score = Utils.findRequiredViewAsType(source, R.id.seekbar_distress_score, "field 'seekbar_distress_score'", AppCompatSeekBar.class);
    target.input_pain_site = Utils.findRequiredViewAsType(source, R.id.input_pain_site, "field 'input_pain_site'", EditText.class);
    target.input_pain_duration = Utils.findRequiredViewAsType(source, R.id.input_pain_duration, "field 'input_pain_duration'", EditText.class);
    target.input_level_of_consciousness = Utils.findRequiredViewAsType(source, R.id.input_level_of_consciousness, "field 'input_level_of_consciousness'", TextView.class);
    target.spinner_pain_duration_unit = Utils.findRequiredViewAsType(source, R.id.spinner_pain_duration_unit, "field 'spinner_pain_duration_unit'", Spinner.class);
    target.input_remarks = Utils.findRequiredViewAsType(source, R.id.input_remarks, "field 'input_remarks'", EditText.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", FloatingActionButton.class);
    target.spinner_level_of_consciousness = Utils.findRequiredViewAsType(source, R.id.spinner_level_of_consciousness, "field 'spinner_level_of_consciousness'", Spinner.class);
    target.title_distress = Utils.findRequiredViewAsType(source, R.id.title_distress, "field 'title_distress'", TextView.class);
    // Looked up without a type check because Content only changes this view's visibility, so any
    // View subclass is accepted.
    target.view_distress = Utils.findRequiredView(source, R.id.view_distress, "field 'view_distress'");
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the view fields are nulled through
    // the local.
    AddVitalsActivity.Content target = this.target;
    // A second unbind fails here with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any Content code that touches these fields after this point dereferences null.
    target.input_pulse = null;
    target.input_temperature = null;
    target.input_bp_systolic = null;
    target.input_bp_diastolic = null;
    target.input_respiratory_rate = null;
    target.input_o2_saturation = null;
    target.toggle_o2_supplement = null;
    target.input_o2_supplement = null;
    target.input_height = null;
    target.input_weight = null;
    target.input_head_circumference = null;
    target.input_abdominal_girth = null;
    target.input_bsl = null;
    target.input_bsl_time = null;
    target.input_bsl_date = null;
    target.toggle_pain = null;
    target.seekbar_pain = null;
    target.toggle_distress_score = null;
    target.seekbar_distress_score = null;
    target.input_pain_site = null;
    target.input_pain_duration = null;
    target.input_level_of_consciousness = null;
    target.spinner_pain_duration_unit = null;
    target.input_remarks = null;
    target.sign = null;
    target.spinner_level_of_consciousness = null;
    target.title_distress = null;
    target.view_distress = null;
  }
}
