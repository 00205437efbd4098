/*
 * Connects AssetInfoActivity's asset_info_string field to the TextView with that id in the source
 * view, and clears it again on unbind.
 */
package org.qualavik.medicareskm.components.finance.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class AssetInfoActivity_ViewBinding implements Unbinder {
  private AssetInfoActivity target;

  public AssetInfoActivity_ViewBinding(AssetInfoActivity target, View source) {
    this.target = target;

    target.asset_info_string = Utils.findRequiredViewAsType(source, R.id.asset_info_string, "field 'asset_info_string'", TextView.class);
  }

  @Override
  public void unbind() {
    AssetInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asset_info_string = null;
  }
}
