/*
 * Links the six view fields of a RequestsApprovalAdapter row holder to the views of one row and
 * clears them again. The constructor resolves each field by ID within the row's root view. unbind
 * nulls the same fields plus the holder reference, and it must list exactly the fields the
 * constructor sets.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class RequestsApprovalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private RequestsApprovalAdapter.ItemViewHolder target;

  /**
   * Throws an IllegalStateException naming the field if the row layout lacks any of these IDs or
   * holds another view type.
   */
  public RequestsApprovalAdapter$ItemViewHolder_ViewBinding(RequestsApprovalAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_request_time = Utils.findRequiredViewAsType(source, R.id.text_request_time, "field 'text_request_time'", TextView.class);
    target.text_request_date = Utils.findRequiredViewAsType(source, R.id.text_request_date, "field 'text_request_date'", TextView.class);
    target.text_department = Utils.findRequiredViewAsType(source, R.id.text_department, "field 'text_department'", TextView.class);
    target.text_designation = Utils.findRequiredViewAsType(source, R.id.text_designation, "field 'text_designation'", TextView.class);
    // image_icon must be an AppCompatImageView, unlike the text views above it.
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    RequestsApprovalAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_name = null;
    target.text_request_time = null;
    target.text_request_date = null;
    target.text_department = null;
    target.text_designation = null;
    target.image_icon = null;
  }
}
