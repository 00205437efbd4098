/*
 * Wires NotificationActivity's list and empty-state label to the views with those ids in its
 * content view, and unbind() clears both fields. A second unbind() throws, because the target
 * reference is already null.
 */
package org.qualavik.medicareskm.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so any further call fails the null check.
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
