/*
 * Binds the six annotated views of PerformerEditActivity. The constructor finds each view by id
 * under the given root, casts it to the field's type and names the field if that lookup fails.
 * unbind clears those fields and may run only once per binding.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class PerformerEditActivity_ViewBinding implements Unbinder {
	private PerformerEditActivity target;

	public PerformerEditActivity_ViewBinding(PerformerEditActivity target, View source) {
		this.target = target;

		target.spinner_share = Utils.findRequiredViewAsType(source, R.id.spinner_share, "field 'spinner_share'", Spinner.class);
		target.input_wave_off = Utils.findRequiredViewAsType(source, R.id.input_waveoff, "field 'input_wave_off'", EditText.class);
		target.input_remarks = Utils.findRequiredViewAsType(source, R.id.input_remarks, "field 'input_remarks'", EditText.class);
		target.text_physician_name = Utils.findRequiredViewAsType(source, R.id.text_physician_name, "field 'text_physician_name'", TextView.class);
		target.check_primary = Utils.findRequiredViewAsType(source, R.id.check_primary, "field 'check_primary'", CheckBox.class);
		target.btn_save_physician = Utils.findRequiredViewAsType(source, R.id.btn_save_physician, "field 'btn_save_physician'", FloatingActionButton.class);
	}

	@Override
	public void unbind() {
		PerformerEditActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of silently nulling fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.spinner_share = null;
		target.input_wave_off = null;
		target.input_remarks = null;
		target.text_physician_name = null;
		target.check_primary = null;
		target.btn_save_physician = null;
	}
}
