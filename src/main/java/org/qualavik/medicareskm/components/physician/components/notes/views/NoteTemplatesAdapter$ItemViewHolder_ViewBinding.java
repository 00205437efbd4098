/*
 * Binds the three views of a note template parameter row into the holder's fields and clears them
 * again on unbind; Utils.findRequiredViewAsType looks each id up under the source view and casts
 * it to the given widget type.
 */
package org.qualavik.medicareskm.components.physician.components.notes.views;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class NoteTemplatesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NoteTemplatesAdapter.ItemViewHolder target;

  /**
   * Each view is looked up by id under source, the row's root view, and a missing or mistyped view
   * stops the binding with an error naming the field.
   */
  public NoteTemplatesAdapter$ItemViewHolder_ViewBinding(NoteTemplatesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_parameter_description = Utils.findRequiredViewAsType(source, R.id.text_parameter_description, "field 'text_parameter_description'", TextView.class);
    target.input_first_value = Utils.findRequiredViewAsType(source, R.id.input_first_value, "field 'input_first_value'", AutoCompleteTextView.class);
    target.input_second_value = Utils.findRequiredViewAsType(source, R.id.input_second_value, "field 'input_second_value'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    NoteTemplatesAdapter.ItemViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind call throws instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_parameter_description = null;
    target.input_first_value = null;
    target.input_second_value = null;
  }
}
