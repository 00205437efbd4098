/*
 * Binds the five text views of one performer row to the fields of PerformerAdapter.ItemViewHolder,
 * and clears them again on unbind, after which the binder holds no target.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PerformerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PerformerAdapter.ItemViewHolder target;

  public PerformerAdapter$ItemViewHolder_ViewBinding(PerformerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or holds a view of
    // another type.
    target.text_doctor = Utils.findRequiredViewAsType(source, R.id.text_doctor, "field 'text_doctor'", TextView.class);
    target.text_primary = Utils.findRequiredViewAsType(source, R.id.text_primary, "field 'text_primary'", TextView.class);
    target.text_share = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'text_share'", TextView.class);
    target.text_wave_off = Utils.findRequiredViewAsType(source, R.id.text_wave_off, "field 'text_wave_off'", TextView.class);
    target.text_remarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'text_remarks'", TextView.class);
  }

  @Override
  public void unbind() {
    PerformerAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's text fields are null until a new binding runs.
    target.text_doctor = null;
    target.text_primary = null;
    target.text_share = null;
    target.text_wave_off = null;
    target.text_remarks = null;
  }
}
