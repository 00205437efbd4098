/*
 * Connects the views in PerformanceEditActivity's layout to its @BindView fields and later
 * releases them. The constructor looks up each id under the given root view and assigns the result
 * to the matching field on the activity. unbind clears those same fields, so both lists have to
 * stay in step with the activity's annotations. A binder is single-use: once unbind has run, it
 * holds no target.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import org.qualavik.medicareskm.R;

public class PerformanceEditActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks a binding that has been cleared.
   */
  private PerformanceEditActivity target;

  public PerformanceEditActivity_ViewBinding(PerformanceEditActivity target, View source) {
    this.target = target;

    // view_finalize is looked up as a plain View, so no class check is made for it; every other
    // field is checked against its declared class.
    target.view_finalize = Utils.findRequiredView(source, R.id.view_finalize, "field 'view_finalize'");
    // Each required lookup throws an exception naming the field from the quoted text when the id
    // is missing or, for typed lookups, when the view has another class.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.text_admission_no = Utils.findRequiredViewAsType(source, R.id.text_admission_no, "field 'text_admission_no'", EditText.class);
    target.text_order_no = Utils.findRequiredViewAsType(source, R.id.text_order_no, "field 'text_order_no'", EditText.class);
    target.text_location = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'text_location'", EditText.class);
    target.text_perform_date = Utils.findRequiredViewAsType(source, R.id.text_perform_date, "field 'text_perform_date'", EditText.class);
    target.text_surgeon_finalized_status = Utils.findRequiredViewAsType(source, R.id.text_surgeon_finalized_status, "field 'text_surgeon_finalized_status'", EditText.class);
    // The two finalized-time fields are TextInputLayout containers rather than EditTexts; the
    // activity reaches their text through getEditText().
    target.text_surgeon_finalized_time = Utils.findRequiredViewAsType(source, R.id.text_surgeon_finalized_time, "field 'text_surgeon_finalized_time'", TextInputLayout.class);
    target.text_anesthetist_finalized_status = Utils.findRequiredViewAsType(source, R.id.text_anesthetist_finalized_status, "field 'text_anesthetist_finalized_status'", EditText.class);
    target.text_anesthetist_finalized_time = Utils.findRequiredViewAsType(source, R.id.text_anesthetist_finalized_time, "field 'text_anesthetist_finalized_time'", TextInputLayout.class);
    target.app_list_cpt = Utils.findRequiredViewAsType(source, R.id.app_list_cpt, "field 'app_list_cpt'", RecyclerView.class);
    target.app_list_anesthesia = Utils.findRequiredViewAsType(source, R.id.app_list_anesthesia, "field 'app_list_anesthesia'", RecyclerView.class);
    target.add_anesthesia = Utils.findRequiredViewAsType(source, R.id.add_anesthesia, "field 'add_anesthesia'", ImageView.class);
    target.add_cpt = Utils.findRequiredViewAsType(source, R.id.add_cpt, "field 'add_cpt'", ImageView.class);
    target.btn_finalize_surgery = Utils.findRequiredViewAsType(source, R.id.btn_finalize_surgery, "field 'btn_finalize_surgery'", FloatingActionButton.class);
    target.btn_un_finalize_surgery = Utils.findRequiredViewAsType(source, R.id.btn_un_finalize_surgery, "field 'btn_un_finalize_surgery'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    PerformanceEditActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released once the activity is done; any use of them
    // after this point sees null.
    target.view_finalize = null;
    target.app_toolbar = null;
    target.text_admission_no = null;
    target.text_order_no = null;
    target.text_location = null;
    target.text_perform_date = null;
    target.text_surgeon_finalized_status = null;
    target.text_surgeon_finalized_time = null;
    target.text_anesthetist_finalized_status = null;
    target.text_anesthetist_finalized_time = null;
    target.app_list_cpt = null;
    target.app_list_anesthesia = null;
    target.add_anesthesia = null;
    target.add_cpt = null;
    target.btn_finalize_surgery = null;
    target.btn_un_finalize_surgery = null;
  }
}
