/*
 * Binds the match list and its empty-state text view into MachineTestMatchActivity and clears both
 * on unbind.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MachineTestMatchActivity_ViewBinding implements Unbinder {
  private MachineTestMatchActivity target;

  public MachineTestMatchActivity_ViewBinding(MachineTestMatchActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with the quoted field name if the id is missing or holds another
    // view type.
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineTestMatchActivity target = this.target;
    // Guards against a second unbind: target is nulled before the fields are cleared, so a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_list = null;
    target.text_empty = null;
  }
}
