/*
 * Binds WorkListActivity's three input fields and routes clicks on the search button to its
 * onClick, then undoes both on unbind.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class WorkListActivity_ViewBinding implements Unbinder {
  private WorkListActivity target;

  /**
   * Kept so unbind can remove the click listener; the activity has no field for the button.
   */
  private View searchButton;

  public WorkListActivity_ViewBinding(final WorkListActivity target, View source) {
    this.target = target;

    View view;
    target.input_search_machine_id = Utils.findRequiredViewAsType(source, R.id.input_search_machine_id, "field 'input_search_machine_id'", AutoCompleteTextView.class);
    target.input_sample_id = Utils.findRequiredViewAsType(source, R.id.input_sample_id, "field 'input_sample_id'", AppCompatEditText.class);
    target.input_section_no = Utils.findRequiredViewAsType(source, R.id.input_section_no, "field 'input_section_no'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_work_list, "method 'onClick'");
    searchButton = view;
    // ButterKnife's DebouncingOnClickListener lets one click through and ignores further clicks
    // until the main thread has moved on, so a fast double tap starts the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkListActivity target = this.target;
    // A second unbind throws; the listener is removed so the button stops calling into the cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_search_machine_id = null;
    target.input_sample_id = null;
    target.input_section_no = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
