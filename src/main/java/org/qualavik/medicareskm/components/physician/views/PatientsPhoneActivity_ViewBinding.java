/*
 * Assigns the phone-search activity's annotated view fields from the activity's view tree, and
 * unbind nulls them again. Each lookup throws, naming the field, when the id is absent or the view
 * has the wrong type. The activity's setup code relies on all seven fields being set before it
 * runs.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

/**
 * Keeps the activity it filled so unbind can clear exactly those fields.
 */
public class PatientsPhoneActivity_ViewBinding implements Unbinder {
  private PatientsPhoneActivity target;

  public PatientsPhoneActivity_ViewBinding(PatientsPhoneActivity target, View source) {
    this.target = target;

    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.radio_phone_starts = Utils.findRequiredViewAsType(source, R.id.radio_phone_starts, "field 'radio_phone_starts'", RadioButton.class);
    target.radio_phone_ends = Utils.findRequiredViewAsType(source, R.id.radio_phone_ends, "field 'radio_phone_ends'", RadioButton.class);
    target.group_search_phone = Utils.findRequiredViewAsType(source, R.id.group_search_phone, "field 'group_search_phone'", RadioGroup.class);
    target.input_dummy = Utils.findRequiredViewAsType(source, R.id.input_dummy, "field 'input_dummy'", EditText.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientsPhoneActivity target = this.target;
    // Only the first unbind proceeds; any later call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.radio_phone_starts = null;
    target.radio_phone_ends = null;
    target.group_search_phone = null;
    target.input_dummy = null;
    target.text_empty = null;
    target.app_list = null;
  }
}
