/*
 * Looks up CptActivity's empty-state text and list by id in the given root view and stores them in
 * the activity's fields. unbind clears those fields and may run only once.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CptActivity_ViewBinding implements Unbinder
{
  private CptActivity target;

  public CptActivity_ViewBinding(CptActivity target, View source)
  {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    CptActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
