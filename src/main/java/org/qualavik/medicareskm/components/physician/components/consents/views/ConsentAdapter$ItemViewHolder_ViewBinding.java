/*
 * Fills the five view fields of a consent row holder from the row's view by id and expected type,
 * and nulls them again on unbind. Every lookup is required, so a row layout that lacks one of
 * these ids, or holds another view type there, fails when the holder is built instead of at bind
 * time.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ConsentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConsentAdapter.ItemViewHolder target;

  public ConsentAdapter$ItemViewHolder_ViewBinding(ConsentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.image_name = Utils.findRequiredViewAsType(source, R.id.image_name, "field 'image_name'", AppCompatImageView.class);
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_forward_time = Utils.findRequiredViewAsType(source, R.id.text_forward_time, "field 'text_forward_time'", TextView.class);
    target.text_consent_type = Utils.findRequiredViewAsType(source, R.id.text_consent_type, "field 'text_consent_type'", TextView.class);
    target.text_forward_date = Utils.findRequiredViewAsType(source, R.id.text_forward_date, "field 'text_forward_date'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsentAdapter.ItemViewHolder target = this.target;
    // Target is cleared before the fields, so unbind succeeds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_name = null;
    target.text_patient_name = null;
    target.text_forward_time = null;
    target.text_consent_type = null;
    target.text_forward_date = null;
  }
}
