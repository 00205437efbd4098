/*
 * Looks up the app_pager view in the given source, assigns it to the activity's pager field, and
 * clears that field again on unbind.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MedicationActivity_ViewBinding implements Unbinder {
  private MedicationActivity target;

  public MedicationActivity_ViewBinding(MedicationActivity target, View source) {
    this.target = target;

    target.app_pager = Utils.findRequiredViewAsType(source, R.id.app_pager, "field 'app_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MedicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here makes any second unbind call throw above instead of clearing the
    // fields again.
    this.target = null;

    target.app_pager = null;
  }
}
