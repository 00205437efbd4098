/*
 * Connects RequestDetailActivity's view fields to the views of a laid-out screen and later
 * detaches them. The constructor looks up each field's view by resource ID in the given root view
 * and assigns it to the activity. unbind nulls the same fields and the stored reference. Both
 * methods touch the same fourteen fields, so a field added to one must also be added to the other.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class RequestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, which marks this binding as
   * used up.
   */
  private RequestDetailActivity target;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field if the ID is absent from
   * source, so a layout missing any of these views stops the binding at that line.
   */
  public RequestDetailActivity_ViewBinding(RequestDetailActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check is made for content.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.icon_revision_no = Utils.findRequiredViewAsType(source, R.id.icon_revision_no, "field 'icon_revision_no'", AppCompatImageView.class);
    target.text_visit_place = Utils.findRequiredViewAsType(source, R.id.text_visit_place, "field 'text_visit_place'", TextView.class);
    target.text_request_time = Utils.findRequiredViewAsType(source, R.id.text_request_time, "field 'text_request_time'", TextView.class);
    target.text_travel_mode = Utils.findRequiredViewAsType(source, R.id.text_travel_mode, "field 'text_travel_mode'", TextView.class);
    target.text_accommodation_type = Utils.findRequiredViewAsType(source, R.id.text_accommodation_type, "field 'text_accommodation_type'", TextView.class);
    target.text_request_date = Utils.findRequiredViewAsType(source, R.id.text_request_date, "field 'text_request_date'", TextView.class);
    target.text_travel_route = Utils.findRequiredViewAsType(source, R.id.text_travel_route, "field 'text_travel_route'", TextView.class);
    target.text_advance_amount = Utils.findRequiredViewAsType(source, R.id.text_advance_amount, "field 'text_advance_amount'", TextView.class);
    target.text_travel_date_range = Utils.findRequiredViewAsType(source, R.id.text_travel_date_range, "field 'text_travel_date_range'", TextView.class);
    target.text_travel_purpose = Utils.findRequiredViewAsType(source, R.id.text_travel_purpose, "field 'text_travel_purpose'", TextView.class);
    // The remarks box is the only editable view and must be an EditText.
    target.input_approver_remarks = Utils.findRequiredViewAsType(source, R.id.input_approver_remarks, "field 'input_approver_remarks'", EditText.class);
    // Both action buttons must be FloatingActionButton instances in the layout, or the typed
    // lookup throws.
    target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", FloatingActionButton.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    RequestDetailActivity target = this.target;
    // A second unbind call finds the reference already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields drops the activity's hold on the view tree; code that reads them after
    // unbind sees null.
    target.content = null;
    target.icon_revision_no = null;
    target.text_visit_place = null;
    target.text_request_time = null;
    target.text_travel_mode = null;
    target.text_accommodation_type = null;
    target.text_request_date = null;
    target.text_travel_route = null;
    target.text_advance_amount = null;
    target.text_travel_date_range = null;
    target.text_travel_purpose = null;
    target.input_approver_remarks = null;
    target.btn_reject = null;
    target.btn_accept = null;
  }
}
