/*
 * Fills one donation row holder's fields with the icon and text views found in the row's view, and
 * unbind sets them back to null. The holder is kept only so that unbind can reach it. After the
 * first unbind it is null, and any further call throws IllegalStateException.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class DonationsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DonationsAdapter.ItemViewHolder holder;

  public DonationsAdapter$ItemViewHolder_ViewBinding(DonationsAdapter.ItemViewHolder holder,
      View source) {
    this.holder = holder;

    // All eight lookups are required, so the row layout must contain every id with a matching view
    // type or construction throws.
    holder.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    holder.text_received_by = Utils.findRequiredViewAsType(source, R.id.text_received_by, "field 'text_received_by'", TextView.class);
    holder.text_receipt_no = Utils.findRequiredViewAsType(source, R.id.text_receipt_no, "field 'text_receipt_no'", TextView.class);
    // text_currency is a TextView here, while the form binding uses the same id as an EditText.
    // Each lookup checks only the layout it is given.
    holder.text_currency = Utils.findRequiredViewAsType(source, R.id.text_currency, "field 'text_currency'", TextView.class);
    holder.text_amount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'text_amount'", TextView.class);
    holder.text_donation_type = Utils.findRequiredViewAsType(source, R.id.text_donation_type, "field 'text_donation_type'", TextView.class);
    holder.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    holder.text_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'text_date'", TextView.class);
  }

  @Override
  public void unbind() {
    DonationsAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.image_icon = null;
    holder.text_received_by = null;
    holder.text_receipt_no = null;
    holder.text_currency = null;
    holder.text_amount = null;
    holder.text_donation_type = null;
    holder.text_time = null;
    holder.text_date = null;
  }
}
