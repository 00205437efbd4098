/*
 * Links the three view fields of LeaveApplicationActivity to views found in the given source view,
 * and clears them again on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at binding time rather than later.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class LeaveApplicationActivity_ViewBinding implements Unbinder {
  private LeaveApplicationActivity target;

  public LeaveApplicationActivity_ViewBinding(LeaveApplicationActivity target, View source) {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.add_leave = Utils.findRequiredViewAsType(source, R.id.add_leave, "field 'add_leave'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    LeaveApplicationActivity target = this.target;
    // Unbinding twice is an error, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used before the fields are nulled.
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
    target.add_leave = null;
  }
}
