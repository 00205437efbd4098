/*
 * Attaches a notification row holder to its icon and text views, found by id in the row view, and
 * unbind() drops both references. Unbinding twice throws, since the first call nulls the target.
 */
package org.qualavik.medicareskm.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class NotificationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ItemViewHolder target;

  public NotificationAdapter$ItemViewHolder_ViewBinding(NotificationAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.icon_notification = Utils.findRequiredViewAsType(source, R.id.icon_notification, "field 'icon_notification'", AppCompatImageView.class);
    target.text_notification = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'text_notification'", TextView.class);
  }

  @Override
  public void unbind() {
    // Holding the target locally allows the field to be nulled before the views are cleared, which
    // is what a repeated call detects.
    NotificationAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_notification = null;
    target.text_notification = null;
  }
}
