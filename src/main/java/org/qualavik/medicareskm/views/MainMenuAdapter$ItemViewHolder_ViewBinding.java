/*
 * Binds the main-menu row holder to its title text, icon and divider views, found by id in the
 * row's root view, and unbind() releases them. Calling unbind() twice throws
 * IllegalStateException, because the first call clears the target.
 */
package org.qualavik.medicareskm.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MainMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MainMenuAdapter.ItemViewHolder target;

  public MainMenuAdapter$ItemViewHolder_ViewBinding(MainMenuAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Reading into a local before nulling the field is what lets the null check guard against a
    // repeated unbind.
    MainMenuAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.image_icon = null;
    target.divider = null;
  }
}
