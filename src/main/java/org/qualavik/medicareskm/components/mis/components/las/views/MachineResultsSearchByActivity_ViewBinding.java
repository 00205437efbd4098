/*
 * Connects the machine results search activity's @BindView fields to the matching views of its
 * layout, and cuts them loose again on unbind.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MachineResultsSearchByActivity_ViewBinding implements Unbinder {
  private MachineResultsSearchByActivity target;

  public MachineResultsSearchByActivity_ViewBinding(MachineResultsSearchByActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once with the quoted field name if the layout lacks that id or the view
    // there has another type, so a layout change that drops one of these views shows up here
    // rather than as a later null.
    target.spinner_search_by = Utils.findRequiredViewAsType(source, R.id.spinner_result_search_by, "field 'spinner_search_by'", Spinner.class);
    target.input_machine_id = Utils.findRequiredViewAsType(source, R.id.input_machine_id, "field 'input_machine_id'", EditText.class);
    target.input_sample_section = Utils.findRequiredViewAsType(source, R.id.input_sample_or_section, "field 'input_sample_section'", EditText.class);
    target.input_machine_string = Utils.findRequiredViewAsType(source, R.id.input_machine_string, "field 'input_machine_string'", EditText.class);
    target.label_search_by = Utils.findRequiredViewAsType(source, R.id.title_search_by, "field 'label_search_by'", TextView.class);
    target.search_by_label = Utils.findRequiredViewAsType(source, R.id.machine_search_by_label, "field 'search_by_label'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineResultsSearchByActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind find null and throw instead of
    // passing silently.
    this.target = null;

    target.spinner_search_by = null;
    target.input_machine_id = null;
    target.input_sample_section = null;
    target.input_machine_string = null;
    target.label_search_by = null;
    target.search_by_label = null;
  }
}
