/*
 * Connects PatientsStatFragment's toolbar, empty-text and list fields to the views of the inflated
 * layout, and clears them again. The constructor looks up each view by id as a required view of
 * the given type. unbind nulls the fields and may run only once.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsStatFragment_ViewBinding implements Unbinder
{
  private PatientsStatFragment target;

  public PatientsStatFragment_ViewBinding(PatientsStatFragment target, View source)
  {
    this.target = target;

    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    PatientsStatFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.text_empty = null;
    target.app_list = null;
  }
}
