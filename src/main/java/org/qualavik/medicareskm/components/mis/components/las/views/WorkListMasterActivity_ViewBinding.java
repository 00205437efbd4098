/*
 * Binds the activity's list view and empty-state label from its content view, and clears both on
 * unbind.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class WorkListMasterActivity_ViewBinding implements Unbinder {
  private WorkListMasterActivity target;

  public WorkListMasterActivity_ViewBinding(WorkListMasterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent or the view has another type.
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkListMasterActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_list = null;
    target.text_empty = null;
  }
}
