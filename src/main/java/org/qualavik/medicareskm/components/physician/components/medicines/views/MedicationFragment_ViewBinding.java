/*
 * Finds the empty-text view and the list by id in the fragment's view and stores them in its
 * fields. Unbind nulls both fields and throws if it is called a second time.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MedicationFragment_ViewBinding implements Unbinder {
  private MedicationFragment target;

  @UiThread
  public MedicationFragment_ViewBinding(MedicationFragment target, View source) {
    this.target = target;

    // Both lookups are required and type-checked; a missing id or a view of the wrong class
    // throws.
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
