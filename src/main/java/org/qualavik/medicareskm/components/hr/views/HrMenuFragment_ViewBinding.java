/*
 * Binds HrMenuFragment's toolbar, view_aoc and view_files from the source view, and sends clicks
 * on the last two to onClick through DebouncingOnClickListener. unbind may run only once. It
 * clears the fragment's fields and then removes both listeners through references kept for that
 * purpose.
 */
package org.qualavik.medicareskm.components.hr.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class HrMenuFragment_ViewBinding implements Unbinder {
  private HrMenuFragment target;

  private View aocView;

  private View employeeFilesView;

  public HrMenuFragment_ViewBinding(final HrMenuFragment target, View source) {
    this.target = target;

    View view;
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    // view_aoc is both a field and a click target. aocView keeps it so unbind can detach the
    // listener even after the fragment field is nulled.
    view = Utils.findRequiredView(source, R.id.view_aoc, "field 'view_aoc' and method 'onClick'");
    target.view_aoc = view;
    aocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_employee_files, "field 'view_files' and method 'onClick'");
    target.view_files = view;
    employeeFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HrMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.app_toolbar = null;
    target.view_aoc = null;
    target.view_files = null;

    aocView.setOnClickListener(null);
    aocView = null;
    employeeFilesView.setOnClickListener(null);
    employeeFilesView = null;
  }
}
