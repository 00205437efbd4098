/*
 * Fills a consent field row holder's six views from the row's view: a labelled text input and its
 * edit text, a header label, yes and no radio buttons, and their group. Every lookup is required,
 * so the row layout must contain all six, even though a bound row shows only the text part or only
 * the yes/no part. unbind nulls the fields and refuses a second call.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.qualavik.medicareskm.R;

public class ConsentDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConsentDetailAdapter.ItemViewHolder target;

  public ConsentDetailAdapter$ItemViewHolder_ViewBinding(ConsentDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.param_name = Utils.findRequiredViewAsType(source, R.id.param_name, "field 'param_name'", TextInputLayout.class);
    target.param_value = Utils.findRequiredViewAsType(source, R.id.param_value, "field 'param_value'", EditText.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ConsentDetailAdapter.ItemViewHolder target = this.target;
    // unbind may run once per binding, because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.param_name = null;
    target.param_value = null;
    target.header = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.radioGroup = null;
  }
}
