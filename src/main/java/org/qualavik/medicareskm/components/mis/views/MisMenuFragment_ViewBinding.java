/*
 * Binds MisMenuFragment's annotated fields to views in the inflated layout and attaches debounced
 * click listeners to the two menu entries, forwarding each click to the fragment's onClick. unbind
 * reverses this by clearing the fragment's fields and detaching the listeners, so the fragment
 * stops holding the view tree; it may run only once per binding.
 */
package org.qualavik.medicareskm.components.mis.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MisMenuFragment_ViewBinding implements Unbinder {
  private MisMenuFragment target;

  private View deviceInfoView;
  private View machineWorkListView;

  public MisMenuFragment_ViewBinding(MisMenuFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is absent or the view has the wrong type, so a
    // layout missing any of these ids fails at bind time rather than on later use.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.title_las = Utils.findRequiredViewAsType(source, R.id.title_las, "field 'title_las'", TextView.class);
    target.card_las = Utils.findRequiredViewAsType(source, R.id.card_las, "field 'card_las'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_info, "method 'onClick'");
    // Each click view is kept in a field so unbind can detach its listener later.
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.machine_work_list, "method 'onClick'");
    machineWorkListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MisMenuFragment target = this.target;
    // target doubles as the bound flag: a second unbind sees null and throws instead of touching
    // cleared views.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.app_toolbar = null;
    target.title_las = null;
    target.card_las = null;

    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    machineWorkListView.setOnClickListener(null);
    machineWorkListView = null;
  }
}
