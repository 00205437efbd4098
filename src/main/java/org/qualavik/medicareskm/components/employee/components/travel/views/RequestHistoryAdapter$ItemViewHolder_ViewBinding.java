/*
 * Attaches the ten view fields of a RequestHistoryAdapter row holder to the views of one inflated
 * row, and detaches them in unbind. The constructor resolves every field by resource ID inside the
 * row's root view. unbind clears the same fields and the holder reference. The fields set here
 * must match the @BindView fields declared on the holder.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class RequestHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind.
   */
  private RequestHistoryAdapter.ItemViewHolder target;

  /**
   * Runs once per row view. Any ID missing from the row layout, or bound to a view of another
   * type, throws an IllegalStateException that names the field.
   */
  public RequestHistoryAdapter$ItemViewHolder_ViewBinding(RequestHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.icon_revision_no = Utils.findRequiredViewAsType(source, R.id.icon_revision_no, "field 'icon_revision_no'", AppCompatImageView.class);
    target.text_visit_place = Utils.findRequiredViewAsType(source, R.id.text_visit_place, "field 'text_visit_place'", TextView.class);
    // request_status belongs only to this history row; the detail screen's binding has no such
    // field.
    target.request_status = Utils.findRequiredViewAsType(source, R.id.request_status, "field 'request_status'", TextView.class);
    target.text_travel_mode = Utils.findRequiredViewAsType(source, R.id.text_travel_mode, "field 'text_travel_mode'", TextView.class);
    target.text_accommodation_type = Utils.findRequiredViewAsType(source, R.id.text_accommodation_type, "field 'text_accommodation_type'", TextView.class);
    target.text_request_date = Utils.findRequiredViewAsType(source, R.id.text_request_date, "field 'text_request_date'", TextView.class);
    target.text_travel_route = Utils.findRequiredViewAsType(source, R.id.text_travel_route, "field 'text_travel_route'", TextView.class);
    target.text_advance_amount = Utils.findRequiredViewAsType(source, R.id.text_advance_amount, "field 'text_advance_amount'", TextView.class);
    target.text_travel_date_range = Utils.findRequiredViewAsType(source, R.id.text_travel_date_range, "field 'text_travel_date_range'", TextView.class);
    target.text_travel_purpose = Utils.findRequiredViewAsType(source, R.id.text_travel_purpose, "field 'text_travel_purpose'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestHistoryAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_revision_no = null;
    target.text_visit_place = null;
    target.request_status = null;
    target.text_travel_mode = null;
    target.text_accommodation_type = null;
    target.text_request_date = null;
    target.text_travel_route = null;
    target.text_advance_amount = null;
    target.text_travel_date_range = null;
    target.text_travel_purpose = null;
  }
}
