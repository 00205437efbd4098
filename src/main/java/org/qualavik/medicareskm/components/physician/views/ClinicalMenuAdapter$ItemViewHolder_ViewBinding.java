/*
 * Fills a ClinicalMenuAdapter row holder with its title, badge and icon views from the row layout.
 * Each lookup fails if the id is missing or the view has the wrong type. unbind nulls all three
 * fields and drops the holder reference. Because target is then null, calling unbind a second time
 * throws IllegalStateException instead of clearing again.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ClinicalMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClinicalMenuAdapter.ItemViewHolder target;

  public ClinicalMenuAdapter$ItemViewHolder_ViewBinding(ClinicalMenuAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'",
        TextView.class);
    target.text_notify_clinical = Utils.findRequiredViewAsType(source, R.id.text_notify_clinical,
        "field 'text_notify_clinical'", TextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'",
        AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ClinicalMenuAdapter.ItemViewHolder target = this.target;
    if( target == null ) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.text_title = null;
    target.text_notify_clinical = null;
    target.image_icon = null;
  }
}
