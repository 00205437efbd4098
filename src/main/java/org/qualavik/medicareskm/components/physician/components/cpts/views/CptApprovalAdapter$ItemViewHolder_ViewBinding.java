/*
 * Connects the log row's views to a CptApprovalAdapter.ItemViewHolder. The constructor looks up
 * each holder field by id in the row view, and unbind sets each one back to null. unbind clears
 * the target first, so a second unbind throws instead of touching the holder again.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CptApprovalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this field alone records whether the bindings are still live.
   */
  private CptApprovalAdapter.ItemViewHolder target;

  public CptApprovalAdapter$ItemViewHolder_ViewBinding(CptApprovalAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required. A layout without one of these ids, or with a view of another
    // type under it, makes construction fail and names the field in the error.
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    target.text_decision = Utils.findRequiredViewAsType(source, R.id.text_decision, "field 'text_decision'", TextView.class);
    target.text_decision_by = Utils.findRequiredViewAsType(source, R.id.text_decision_by, "field 'text_decision_by'", TextView.class);
    target.text_decision_time = Utils.findRequiredViewAsType(source, R.id.text_decision_time, "field 'text_decision_time'", TextView.class);
    target.text_decision_date = Utils.findRequiredViewAsType(source, R.id.text_decision_date, "field 'text_decision_date'", TextView.class);
    target.text_decision_remarks = Utils.findRequiredViewAsType(source, R.id.text_decision_remarks, "field 'text_decision_remarks'", TextView.class);
  }

  @Override
  public void unbind() {
    CptApprovalAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_icon = null;
    target.text_decision = null;
    target.text_decision_by = null;
    target.text_decision_time = null;
    target.text_decision_date = null;
    target.text_decision_remarks = null;
  }
}
