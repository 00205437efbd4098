/*
 * Sets ConsentActivity's list and empty-text fields from views found by id in the given root,
 * failing at once if either is absent or of another type. unbind clears both fields.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ConsentActivity_ViewBinding implements Unbinder {
  private ConsentActivity target;

  public ConsentActivity_ViewBinding(ConsentActivity target, View source) {
    this.target = target;

    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsentActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
