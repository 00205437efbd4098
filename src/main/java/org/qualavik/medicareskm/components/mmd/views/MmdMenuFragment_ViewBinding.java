/*
 * Binds MmdMenuFragment's toolbar and three section containers to views in the inflated layout and
 * wires debounced click listeners on the three approval entries, each forwarding to the fragment's
 * single onClick. unbind reverses the work, nulling the fragment's fields and detaching every
 * listener so no view keeps a path back to the fragment. A binding can be cleared only once.
 */
package org.qualavik.medicareskm.components.mmd.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MmdMenuFragment_ViewBinding implements Unbinder {
  private MmdMenuFragment target;

  private View gatePassApprovalView;
  private View purchaseApprovalView;
  private View mmdApprovalView;

  public MmdMenuFragment_ViewBinding(MmdMenuFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw when an id is missing or its view has the wrong type, so a
    // layout lacking any of these ids fails here.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    // The section containers are bound as plain View, since the fragment only changes their
    // visibility.
    target.view_gate_pass = Utils.findRequiredView(source, R.id.view_gate_pass, "field 'view_gate_pass'");
    target.view_executive = Utils.findRequiredView(source, R.id.view_executive, "field 'view_executive'");
    target.view_mmd = Utils.findRequiredView(source, R.id.view_mmd, "field 'view_mmd'");
    View view;
    // Each click view is kept in a field so unbind can detach its listener; the local view is
    // reused for the next lookup.
    view = Utils.findRequiredView(source, R.id.gate_pass_approval, "method 'onClick'");
    gatePassApprovalView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset, posted to the
    // main thread, has run, so a quick double tap opens one route.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_approval, "method 'onClick'");
    purchaseApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mmd_approval, "method 'onClick'");
    mmdApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MmdMenuFragment target = this.target;
    // target doubles as the bound flag: a second unbind call sees null and throws instead of
    // touching cleared views.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.app_toolbar = null;
    target.view_gate_pass = null;
    target.view_executive = null;
    target.view_mmd = null;

    gatePassApprovalView.setOnClickListener(null);
    gatePassApprovalView = null;
    purchaseApprovalView.setOnClickListener(null);
    purchaseApprovalView = null;
    mmdApprovalView.setOnClickListener(null);
    mmdApprovalView = null;
  }
}
