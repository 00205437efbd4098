/*
 * Fills the receivable row holder's five view fields from the inflated row by id. On unbind it
 * nulls them, so the holder no longer refers to the row's views.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CafeBillAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CafeBillAdapter.ItemViewHolder target;

  public CafeBillAdapter$ItemViewHolder_ViewBinding(CafeBillAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type stops binding with an error that names the field, so
    // the layout and the field types must match.
    target.image_item_count = Utils.findRequiredViewAsType(source, R.id.image_item_count, "field 'image_item_count'", AppCompatImageView.class);
    target.text_cafe_name = Utils.findRequiredViewAsType(source, R.id.text_cafe_name, "field 'text_cafe_name'", TextView.class);
    target.text_receivable_time = Utils.findRequiredViewAsType(source, R.id.text_receivable_time, "field 'text_receivable_time'", TextView.class);
    target.text_cashier = Utils.findRequiredViewAsType(source, R.id.text_cashier, "field 'text_cashier'", TextView.class);
    target.text_total_price = Utils.findRequiredViewAsType(source, R.id.text_total_price, "field 'text_total_price'", TextView.class);
  }

  @Override
  public void unbind() {
    CafeBillAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws IllegalStateException
    // instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_item_count = null;
    target.text_cafe_name = null;
    target.text_receivable_time = null;
    target.text_cashier = null;
    target.text_total_price = null;
  }
}
