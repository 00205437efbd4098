/*
 * Binds the advanced search screen's toolbar, two age spinners, dummy input, empty text and result
 * list from the content view onto the activity's fields, and clears them on unbind. All six views
 * must exist in the layout with the expected types. unbind works only once.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsAdvancedActivity_ViewBinding implements Unbinder {
  private PatientsAdvancedActivity target;

  public PatientsAdvancedActivity_ViewBinding(PatientsAdvancedActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with the quoted field name instead of leaving the
    // field null.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.spinner_age_from = Utils.findRequiredViewAsType(source, R.id.spinner_age_from, "field 'spinner_age_from'", Spinner.class);
    target.spinner_age_to = Utils.findRequiredViewAsType(source, R.id.spinner_age_to, "field 'spinner_age_to'", Spinner.class);
    target.input_dummy = Utils.findRequiredViewAsType(source, R.id.input_dummy, "field 'input_dummy'", EditText.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Kept as a local because the target field is nulled before the activity's views are cleared.
    // A second unbind finds null and throws.
    PatientsAdvancedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.spinner_age_from = null;
    target.spinner_age_to = null;
    target.input_dummy = null;
    target.text_empty = null;
    target.app_list = null;
  }
}
