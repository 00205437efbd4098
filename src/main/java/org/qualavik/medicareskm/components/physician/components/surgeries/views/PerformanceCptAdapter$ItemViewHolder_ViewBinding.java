/*
 * Binds the performed-procedure row views into the holder's fields: three text views and two
 * checkboxes. Unbind sets every field back to null and may be called only once. Each lookup checks
 * both that the id exists and the view type.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

@SuppressWarnings("ALL")
public class PerformanceCptAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private PerformanceCptAdapter.ItemViewHolder target;
	
	public PerformanceCptAdapter$ItemViewHolder_ViewBinding(PerformanceCptAdapter.ItemViewHolder target, View source) {
		this.target = target;
		
		target.text_cpt_name = Utils.findRequiredViewAsType(source, R.id.text_cpt_name, "field 'text_cpt_name'", TextView.class);
		target.text_surgeon_names = Utils.findRequiredViewAsType(source, R.id.text_surgeon_names, "field 'text_surgeon_names'", TextView.class);
		target.text_anesthetist_names = Utils.findRequiredViewAsType(source, R.id.text_anesthetist_names, "field 'text_anesthetist_names'", TextView.class);
		// A CheckBox type is required here, because the adapter calls setChecked and setEnabled on
		// it.
		target.check_performed = Utils.findRequiredViewAsType(source, R.id.check_performed, "field 'check_performed'", CheckBox.class);
		target.check_unexpected = Utils.findRequiredViewAsType(source, R.id.check_unexpected, "field 'check_unexpected'", CheckBox.class);
	}
	
	@Override
	public void unbind() {
		PerformanceCptAdapter.ItemViewHolder target = this.target;
		// A second unbind throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.text_cpt_name = null;
		target.text_surgeon_names = null;
		target.text_anesthetist_names = null;
		target.check_performed = null;
		target.check_unexpected = null;
	}
}
