/*
 * Binds the donations screen's empty-state text, list and add button into a DonationsActivity, and
 * unbind clears them again.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class DonationsActivity_ViewBinding implements Unbinder {
  private DonationsActivity target;

  public DonationsActivity_ViewBinding(DonationsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is of another
    // type.
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.add_donation = Utils.findRequiredViewAsType(source, R.id.add_donation, "field 'add_donation'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DonationsActivity target = this.target;
    // unbind works only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
    target.add_donation = null;
  }
}
