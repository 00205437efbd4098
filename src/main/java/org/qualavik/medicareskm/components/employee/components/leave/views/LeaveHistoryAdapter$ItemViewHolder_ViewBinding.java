/*
 * Binds the nine views of one leave-history row to the holder's fields by looking up each id in
 * the row's view, and clears them again on unbind. The constructor fills every field before it
 * returns, so the holder can be bound to data straight away. unbind nulls the fields and the
 * stored target so the views can be released. A second unbind call throws instead of clearing
 * twice.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LeaveHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is null after unbind, and that null is what marks
   * the bindings as cleared.
   */
  private LeaveHistoryAdapter.ItemViewHolder target;

  public LeaveHistoryAdapter$ItemViewHolder_ViewBinding(LeaveHistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with this id or the view is not of the
    // given class, and the quoted field name is used in that error.
    target.icon_leave_count = Utils.findRequiredViewAsType(source, R.id.icon_leave_count, "field 'icon_leave_count'", AppCompatImageView.class);
    target.text_entered_by = Utils.findRequiredViewAsType(source, R.id.text_entered_by, "field 'text_entered_by'", TextView.class);
    target.entered_time = Utils.findRequiredViewAsType(source, R.id.entered_time, "field 'entered_time'", TextView.class);
    target.text_leave_date_range = Utils.findRequiredViewAsType(source, R.id.text_leave_date_range, "field 'text_leave_date_range'", TextView.class);
    target.text_leave_type = Utils.findRequiredViewAsType(source, R.id.text_leave_type, "field 'text_leave_type'", TextView.class);
    target.text_leave_status = Utils.findRequiredViewAsType(source, R.id.text_leave_status, "field 'text_leave_status'", TextView.class);
    target.text_entered_date = Utils.findRequiredViewAsType(source, R.id.text_entered_date, "field 'text_entered_date'", TextView.class);
    target.text_substitute = Utils.findRequiredViewAsType(source, R.id.text_substitute, "field 'text_substitute'", TextView.class);
    target.text_leave_reason = Utils.findRequiredViewAsType(source, R.id.text_leave_reason, "field 'text_leave_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveHistoryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_leave_count = null;
    target.text_entered_by = null;
    target.entered_time = null;
    target.text_leave_date_range = null;
    target.text_leave_type = null;
    target.text_leave_status = null;
    target.text_entered_date = null;
    target.text_substitute = null;
    target.text_leave_reason = null;
  }
}
