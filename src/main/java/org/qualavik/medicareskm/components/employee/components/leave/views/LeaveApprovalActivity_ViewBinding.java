/*
 * Links the empty-text and list fields of LeaveApprovalActivity to views in the source view, and
 * clears them on unbind. A missing id or a wrong view type fails when the binding is made.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LeaveApprovalActivity_ViewBinding implements Unbinder {
  private LeaveApprovalActivity target;

  public LeaveApprovalActivity_ViewBinding(LeaveApprovalActivity target, View source) {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaveApprovalActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as spent before its fields are nulled.
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
