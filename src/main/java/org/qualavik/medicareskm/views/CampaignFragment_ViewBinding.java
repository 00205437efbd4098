/*
 * Binds CampaignFragment's banner image field to the required view of that id and type, and clears
 * the field on unbind.
 */
package org.qualavik.medicareskm.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CampaignFragment_ViewBinding implements Unbinder {
  private CampaignFragment target;

  public CampaignFragment_ViewBinding(CampaignFragment target, View source) {
    this.target = target;

    target.image_banner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CampaignFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_banner = null;
  }
}
