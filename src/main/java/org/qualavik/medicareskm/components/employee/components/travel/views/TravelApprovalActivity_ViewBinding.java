/*
 * Assigns TravelApprovalActivity's empty label and list from the laid-out screen, and clears them
 * again in unbind.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class TravelApprovalActivity_ViewBinding implements Unbinder {
  private TravelApprovalActivity target;

  public TravelApprovalActivity_ViewBinding(TravelApprovalActivity target, View source) {
    this.target = target;

    // Both lookups throw an IllegalStateException naming the field if the layout lacks the ID or
    // holds a different view type.
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelApprovalActivity target = this.target;
    // A repeated unbind throws because the first call clears the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
