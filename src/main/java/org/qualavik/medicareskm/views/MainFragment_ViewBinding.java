/*
 * Binds the fragment's RecyclerView with id app_list into its app_list field when constructed.
 * unbind() clears that field and the held target, so a second unbind() throws
 * IllegalStateException.
 */
package org.qualavik.medicareskm.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, and that cleared target is what makes a repeated
    // unbind fail.
    this.target = null;

    target.app_list = null;
  }
}
