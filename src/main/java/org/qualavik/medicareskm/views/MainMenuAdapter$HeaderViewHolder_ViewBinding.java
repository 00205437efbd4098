/*
 * Connects the profile header holder to its layout. The constructor looks up six views by id
 * inside the given root view and stores them in the holder's fields. unbind() later clears those
 * fields so the holder stops referencing the views. The two steps run in that order, once each,
 * and a second unbind() throws.
 */
package org.qualavik.medicareskm.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MainMenuAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MainMenuAdapter.HeaderViewHolder target;

  /**
   * profile_detail and profile_subview are stored as plain View, which is enough for the
   * visibility changes the adapter makes. The others are cast to their widget types, and the
   * lookup fails here if a required view is missing or has the wrong type.
   */
  public MainMenuAdapter$HeaderViewHolder_ViewBinding(MainMenuAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", AppCompatImageView.class);
    target.profile_title = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profile_title'", TextView.class);
    target.profile_subtitle = Utils.findRequiredViewAsType(source, R.id.profile_subtitle, "field 'profile_subtitle'", TextView.class);
    target.profile_switch = Utils.findRequiredViewAsType(source, R.id.profile_switch, "field 'profile_switch'", TextView.class);
    target.profile_detail = Utils.findRequiredView(source, R.id.profile_detail, "field 'profile_detail'");
    target.profile_subview = Utils.findRequiredView(source, R.id.profile_subview, "field 'profile_subview'");
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the field be nulled before the holder's fields are cleared, so
    // a repeated call finds null and throws instead of running twice.
    MainMenuAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_image = null;
    target.profile_title = null;
    target.profile_subtitle = null;
    target.profile_switch = null;
    target.profile_detail = null;
    target.profile_subview = null;
  }
}
