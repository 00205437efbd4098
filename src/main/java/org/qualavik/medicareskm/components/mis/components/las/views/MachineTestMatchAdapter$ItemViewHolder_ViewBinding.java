/*
 * Binds the seven text views of one test match row into a MachineTestMatchAdapter.ItemViewHolder
 * and clears them on unbind; the adapter's bindItemViewHolder then writes one model field into
 * each.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MachineTestMatchAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so the row's views are no longer reachable through this
   * object.
   */
  private MachineTestMatchAdapter.ItemViewHolder target;

  public MachineTestMatchAdapter$ItemViewHolder_ViewBinding(MachineTestMatchAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Lookups run against the row's own view, so each id must exist in the row layout as a
    // TextView; a missing or mistyped one fails at once with the quoted field name.
    target.text_machine_test_id = Utils.findRequiredViewAsType(source, R.id.text_machine_test_id, "field 'text_machine_test_id'", TextView.class);
    target.text_path_test_id = Utils.findRequiredViewAsType(source, R.id.text_path_test_id, "field 'text_path_test_id'", TextView.class);
    target.text_path_param_id = Utils.findRequiredViewAsType(source, R.id.text_path_param_id, "field 'text_path_param_id'", TextView.class);
    target.text_machine_test_desc = Utils.findRequiredViewAsType(source, R.id.text_machine_test_desc, "field 'text_machine_test_desc'", TextView.class);
    target.text_path_test_desc = Utils.findRequiredViewAsType(source, R.id.text_path_test_desc, "field 'text_path_test_desc'", TextView.class);
    target.text_machine_host_code = Utils.findRequiredViewAsType(source, R.id.text_machine_host_code, "field 'text_machine_host_code'", TextView.class);
    target.text_active = Utils.findRequiredViewAsType(source, R.id.text_active, "field 'text_active'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineTestMatchAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_machine_test_id = null;
    target.text_path_test_id = null;
    target.text_path_param_id = null;
    target.text_machine_test_desc = null;
    target.text_path_test_desc = null;
    target.text_machine_host_code = null;
    target.text_active = null;
  }
}
