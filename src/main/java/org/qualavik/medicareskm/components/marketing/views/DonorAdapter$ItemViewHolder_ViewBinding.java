/*
 * Fills one donor row holder's fields from the row's view and clears them in unbind. The first
 * unbind nulls the stored holder, so a second call throws IllegalStateException.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class DonorAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DonorAdapter.ItemViewHolder holder;

  public DonorAdapter$ItemViewHolder_ViewBinding(DonorAdapter.ItemViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws IllegalStateException if the row layout lacks the id or the view is of
    // another type.
    holder.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    holder.text_donor_name = Utils.findRequiredViewAsType(source, R.id.text_donor_name, "field 'text_donor_name'", TextView.class);
    holder.text_donor_id = Utils.findRequiredViewAsType(source, R.id.text_donor_id, "field 'text_donor_id'", TextView.class);
    holder.text_contact_no = Utils.findRequiredViewAsType(source, R.id.text_contact_no, "field 'text_contact_no'", TextView.class);
    holder.text_email = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'text_email'", TextView.class);
    holder.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    // view_address and view_email are plain View containers whose visibility the adapter toggles,
    // so they only need to exist.
    holder.view_address = Utils.findRequiredView(source, R.id.view_address, "field 'view_address'");
    holder.view_email = Utils.findRequiredView(source, R.id.view_email, "field 'view_email'");
  }

  @Override
  public void unbind() {
    DonorAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.image_icon = null;
    holder.text_donor_name = null;
    holder.text_donor_id = null;
    holder.text_contact_no = null;
    holder.text_email = null;
    holder.text_address = null;
    holder.view_address = null;
    holder.view_email = null;
  }
}
