/*
 * Binds the six views of one approver row to the holder's fields and clears them on unbind.
 * view_remarks is looked up as a plain View, which fits the adapter only toggling its visibility.
 * Every other field is a TextView, and its lookup fails if the layout holds another view class
 * under that id.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LeaveTrackAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LeaveTrackAdapter.ItemViewHolder target;

  public LeaveTrackAdapter$ItemViewHolder_ViewBinding(LeaveTrackAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_approver_name = Utils.findRequiredViewAsType(source, R.id.text_approver_name, "field 'text_approver_name'", TextView.class);
    target.decision_time = Utils.findRequiredViewAsType(source, R.id.decision_time, "field 'decision_time'", TextView.class);
    target.text_leave_status = Utils.findRequiredViewAsType(source, R.id.text_leave_status, "field 'text_leave_status'", TextView.class);
    target.text_decision_date = Utils.findRequiredViewAsType(source, R.id.text_decision_date, "field 'text_decision_date'", TextView.class);
    target.text_remarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'text_remarks'", TextView.class);
    // findRequiredView takes no type, so it only checks that the id exists in source.
    target.view_remarks = Utils.findRequiredView(source, R.id.view_remarks, "field 'view_remarks'");
  }

  @Override
  public void unbind() {
    LeaveTrackAdapter.ItemViewHolder target = this.target;
    // target is nulled before the fields, so every later unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_approver_name = null;
    target.decision_time = null;
    target.text_leave_status = null;
    target.text_decision_date = null;
    target.text_remarks = null;
    target.view_remarks = null;
  }
}
