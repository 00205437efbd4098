/*
 * Looks up the activity's empty-state text and list views by id and stores them in its fields.
 * unbind nulls those fields and the target, and a second unbind throws.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LeaveTrackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard that makes a second unbind throw instead of clearing
   * again.
   */
  private LeaveTrackActivity target;

  public LeaveTrackActivity_ViewBinding(LeaveTrackActivity target, View source) {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaveTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
