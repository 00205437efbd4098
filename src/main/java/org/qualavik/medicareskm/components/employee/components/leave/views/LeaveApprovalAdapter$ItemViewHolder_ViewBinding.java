/*
 * Links each view field of a LeaveApprovalAdapter row holder to its view in the row layout, and
 * clears all of them on unbind. Each lookup is required and typed, so a row layout that lacks one
 * of these ids, or uses a different view class, fails at binding. The fields bound here must match
 * the @BindView fields declared on ItemViewHolder.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LeaveApprovalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LeaveApprovalAdapter.ItemViewHolder target;

  public LeaveApprovalAdapter$ItemViewHolder_ViewBinding(LeaveApprovalAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.icon_leave_count = Utils.findRequiredViewAsType(source, R.id.icon_leave_count, "field 'icon_leave_count'", AppCompatImageView.class);
    target.text_applicant_name = Utils.findRequiredViewAsType(source, R.id.text_applicant_name, "field 'text_applicant_name'", TextView.class);
    target.text_department_name = Utils.findRequiredViewAsType(source, R.id.text_department_name, "field 'text_department_name'", TextView.class);
    target.text_substitute_person = Utils.findRequiredViewAsType(source, R.id.text_substitute_person, "field 'text_substitute_person'", TextView.class);
    target.text_designation = Utils.findRequiredViewAsType(source, R.id.text_designation, "field 'text_designation'", TextView.class);
    target.text_leave_type = Utils.findRequiredViewAsType(source, R.id.text_leave_type, "field 'text_leave_type'", TextView.class);
    target.text_date_to_from = Utils.findRequiredViewAsType(source, R.id.text_date_to_from, "field 'text_date_to_from'", TextView.class);
    target.text_leave_reason = Utils.findRequiredViewAsType(source, R.id.text_leave_reason, "field 'text_leave_reason'", TextView.class);
    // The remarks field is bound as an EditText because the holder attaches a text listener and
    // sets errors on it.
    target.input_rejections_remarks = Utils.findRequiredViewAsType(source, R.id.input_rejections_remarks, "field 'input_rejections_remarks'", EditText.class);
    // The approve and reject buttons are bound as AppCompatButton, the type the holder declares.
    target.approve = Utils.findRequiredViewAsType(source, R.id.approve, "field 'approve'", AppCompatButton.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    LeaveApprovalAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here so the holder no longer references its
    // views.
    target.icon_leave_count = null;
    target.text_applicant_name = null;
    target.text_department_name = null;
    target.text_substitute_person = null;
    target.text_designation = null;
    target.text_leave_type = null;
    target.text_date_to_from = null;
    target.text_leave_reason = null;
    target.input_rejections_remarks = null;
    target.approve = null;
    target.reject = null;
  }
}
