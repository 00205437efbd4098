/*
 * Binds and releases the one text view that MachineStringActivity writes the machine string into.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MachineStringActivity_ViewBinding implements Unbinder {
  private MachineStringActivity target;

  public MachineStringActivity_ViewBinding(MachineStringActivity target, View source) {
    this.target = target;

    // Fails at once with the quoted field name if the layout has no TextView under this id.
    target.machine_string = Utils.findRequiredViewAsType(source, R.id.machine_string, "field 'machine_string'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineStringActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.machine_string = null;
  }
}
