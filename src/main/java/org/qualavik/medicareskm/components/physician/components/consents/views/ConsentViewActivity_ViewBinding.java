/*
 * Connects ConsentViewActivity's fields to views in its inflated layout and sends clicks on its
 * three action buttons to the activity's onClick, after the parent binding has done its own.
 * unbind clears those fields and listeners before handing over to the parent's unbind.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity_ViewBinding;

public class ConsentViewActivity_ViewBinding extends DocumentViewActivity_ViewBinding {
  private ConsentViewActivity target;

  private View viewScanFinger;

  private View viewPoc;

  private View viewWitness;

  /**
   * A missing view or a view of the wrong type makes findRequiredView or castView throw, using the
   * given description in the message.
   */
  public ConsentViewActivity_ViewBinding(final ConsentViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_finger, "field 'scan_finger' and method 'onClick'");
    target.scan_finger = Utils.castView(view, R.id.scan_finger, "field 'scan_finger'", FloatingActionButton.class);
    viewScanFinger = view;
    // The debouncing listener forwards only one of several rapid clicks to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_poc, "field 'btn_poc' and method 'onClick'");
    target.btn_poc = Utils.castView(view, R.id.btn_poc, "field 'btn_poc'", FloatingActionButton.class);
    viewPoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_witness, "field 'btn_witness' and method 'onClick'");
    target.btn_witness = Utils.castView(view, R.id.btn_witness, "field 'btn_witness'", FloatingActionButton.class);
    viewWitness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panels are bound as plain views, with no click handling.
    target.btn_panel_consents = Utils.findRequiredView(source, R.id.btn_panel_consents, "field 'btn_panel_consents'");
    target.view_panel_witness = Utils.findRequiredView(source, R.id.view_panel_witness, "field 'view_panel_witness'");
    target.view_panel_poc = Utils.findRequiredView(source, R.id.view_panel_poc, "field 'view_panel_poc'");
    target.view_panel_fingerprint = Utils.findRequiredView(source, R.id.view_panel_fingerprint, "field 'view_panel_fingerprint'");
  }

  @Override
  public void unbind() {
    ConsentViewActivity target = this.target;
    // Guards against a second unbind after the target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan_finger = null;
    target.btn_poc = null;
    target.btn_witness = null;
    target.btn_panel_consents = null;
    target.view_panel_witness = null;
    target.view_panel_poc = null;
    target.view_panel_fingerprint = null;

    // The listeners are removed from the kept view references so the views no longer call back
    // into the activity.
    viewScanFinger.setOnClickListener(null);
    viewScanFinger = null;
    viewPoc.setOnClickListener(null);
    viewPoc = null;
    viewWitness.setOnClickListener(null);
    viewWitness = null;

    // The parent bindings are cleared last.
    super.unbind();
  }
}
