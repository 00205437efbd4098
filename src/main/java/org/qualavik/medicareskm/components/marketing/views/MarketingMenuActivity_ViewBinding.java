/*
 * Finds each view the menu activity needs in the given source view, stores it in the activity's
 * fields, and attaches click listeners to the three tappable entries that forward to onClick. The
 * binder keeps its own references to those three views so that unbind can still detach the
 * listeners after it has cleared the activity's fields. findRequiredView fails with an error
 * naming the field when an id is absent from the layout.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MarketingMenuActivity_ViewBinding implements Unbinder {
  private MarketingMenuActivity target;

  /**
   * These are held apart from the target's fields because unbind nulls the target's fields first
   * and still needs the views to remove their listeners.
   */
  private View registerDonorView;
  private View addDonationView;
  private View donorProfilingView;

  public MarketingMenuActivity_ViewBinding(MarketingMenuActivity target, View source) {
    this.target = target;

    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.view_donor_donation = Utils.findRequiredView(source, R.id.view_donor_donation, "field 'view_donor_donation'");
    View view;
    view = Utils.findRequiredView(source, R.id.register_donor, "field 'register_donor' and method 'onClick'");
    target.register_donor = view;
    registerDonorView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_donation, "field 'add_donation' and method 'onClick'");
    target.add_donation = view;
    addDonationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.donor_profiling, "field 'donor_profiling' and method 'onClick'");
    target.donor_profiling = view;
    donorProfilingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MarketingMenuActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored reference marks the binding as released; the local copy carries out the
    // remaining cleanup.
    this.target = null;

    target.app_toolbar = null;
    target.view_donor_donation = null;
    target.register_donor = null;
    target.add_donation = null;
    target.donor_profiling = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity, from the views.
    registerDonorView.setOnClickListener(null);
    registerDonorView = null;
    addDonationView.setOnClickListener(null);
    addDonationView = null;
    donorProfilingView.setOnClickListener(null);
    donorProfilingView = null;
  }
}
