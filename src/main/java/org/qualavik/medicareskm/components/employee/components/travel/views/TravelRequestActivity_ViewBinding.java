/*
 * Assigns TravelRequestActivity's empty label, list and add button from the laid-out screen, and
 * nulls them in unbind. Both methods cover the same three fields.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class TravelRequestActivity_ViewBinding implements Unbinder {
  private TravelRequestActivity target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the ID is missing or its
   * view has another type.
   */
  public TravelRequestActivity_ViewBinding(TravelRequestActivity target, View source) {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    // The add button must be a FloatingActionButton in the layout.
    target.add_travel_request = Utils.findRequiredViewAsType(source, R.id.add_travel_request, "field 'add_travel_request'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TravelRequestActivity target = this.target;
    // A second unbind throws because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
    target.add_travel_request = null;
  }
}
