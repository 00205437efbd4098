/*
 * Binds the eight text views of a machine-result row to the fields of
 * MachineResultsAdapter.ItemViewHolder, looking each one up by ID in the row view. unbind sets
 * every field back to null and can run only once. Some field names differ from their IDs, so keep
 * each pairing when renaming either side.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MachineResultsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MachineResultsAdapter.ItemViewHolder target;

    public MachineResultsAdapter$ItemViewHolder_ViewBinding(MachineResultsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.text_section_no = Utils.findRequiredViewAsType(source, R.id.text_section_no,
                "field 'text_section_no'", TextView.class);
        target.text_test_id = Utils.findRequiredViewAsType(source, R.id.text_test_id,
                "field 'text_test_id'", TextView.class);
        target.text_test_result = Utils.findRequiredViewAsType(source, R.id.text_test_result,
                "field 'text_test_result'", TextView.class);
        // The field text_test_symbol is bound to the ID text_result_symbol. The time and date
        // fields below follow the same pattern, using text_result_time and text_result_date.
        target.text_test_symbol = Utils.findRequiredViewAsType(source, R.id.text_result_symbol,
                "field 'text_test_symbol'", TextView.class);
        target.text_test_value_unit = Utils.findRequiredViewAsType(source, R.id.text_test_value_unit,
                "field 'text_test_value_unit'", TextView.class);
        target.text_test_time = Utils.findRequiredViewAsType(source, R.id.text_result_time,
                "field 'text_test_time'", TextView.class);
        target.text_test_date = Utils.findRequiredViewAsType(source, R.id.text_result_date,
                "field 'text_test_date'", TextView.class);
        target.text_string_id = Utils.findRequiredViewAsType(source, R.id.text_string_id,
                "field 'text_string_id'", TextView.class);
    }

    @Override
    public void unbind() {
        MachineResultsAdapter.ItemViewHolder target = this.target;
        // Throws if unbind is called again after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.text_section_no = null;
        target.text_test_id = null;
        target.text_test_result = null;
        target.text_test_symbol = null;
        target.text_test_value_unit = null;
        target.text_test_time = null;
        target.text_test_date = null;
        target.text_string_id = null;
    }
}
