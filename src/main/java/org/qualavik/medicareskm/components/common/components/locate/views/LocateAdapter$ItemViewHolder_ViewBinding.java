/*
 * Links a location row holder's four text fields and two container views to the views with
 * matching ids in the row layout, and clears them on unbind. Every lookup is required, so the row
 * layout must contain all six ids, and the text fields must really be TextViews. The phone and
 * email containers are bound as plain View because only their visibility is changed. A second
 * unbind call throws because the target is already cleared.
 */
package org.qualavik.medicareskm.components.common.components.locate.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class LocateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LocateAdapter.ItemViewHolder target;

  public LocateAdapter$ItemViewHolder_ViewBinding(LocateAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_phone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'text_phone'", TextView.class);
    target.text_email = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'text_email'", TextView.class);
    target.view_phone = Utils.findRequiredView(source, R.id.view_phone, "field 'view_phone'");
    target.view_email = Utils.findRequiredView(source, R.id.view_email, "field 'view_email'");
  }

  @Override
  public void unbind() {
    LocateAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_name = null;
    target.text_address = null;
    target.text_phone = null;
    target.text_email = null;
    target.view_phone = null;
    target.view_email = null;
  }
}
