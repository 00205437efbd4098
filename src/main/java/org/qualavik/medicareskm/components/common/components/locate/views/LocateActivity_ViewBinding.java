/*
 * Links LocateActivity's drawer, navigation, list and empty-text fields to the views with matching
 * ids under the given root, and clears them again on unbind. Each lookup is required and typed, so
 * a missing id or a view of another type fails during binding. unbind clears its target first, so
 * it works once and a second call throws IllegalStateException.
 */
package org.qualavik.medicareskm.components.common.components.locate.views;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class LocateActivity_ViewBinding implements Unbinder {
  private LocateActivity target;

  public LocateActivity_ViewBinding(LocateActivity target, View source) {
    this.target = target;

    target.app_drawer = Utils.findRequiredViewAsType(source, R.id.app_drawer, "field 'app_drawer'", DrawerLayout.class);
    target.app_navigation = Utils.findRequiredViewAsType(source, R.id.app_navigation, "field 'app_navigation'", NavigationView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    LocateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_drawer = null;
    target.app_navigation = null;
    target.app_list = null;
    target.text_empty = null;
  }
}
