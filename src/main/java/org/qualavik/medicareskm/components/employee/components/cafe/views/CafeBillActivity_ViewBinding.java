/*
 * Looks up the activity's three bound views in the given root view, assigns them to its fields,
 * and clears them again on unbind.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CafeBillActivity_ViewBinding implements Unbinder {
  private CafeBillActivity target;

  public CafeBillActivity_ViewBinding(CafeBillActivity target, View source) {
    this.target = target;

    // Each lookup stops with an error naming the field if the id is missing or the view has
    // another type.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CafeBillActivity target = this.target;
    // target is dropped before the fields are cleared, so a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.text_empty = null;
    target.app_list = null;
  }
}
