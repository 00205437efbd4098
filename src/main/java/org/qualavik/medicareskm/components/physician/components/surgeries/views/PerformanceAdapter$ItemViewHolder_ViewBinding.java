/*
 * Binds the eight row views of a performance list item into the holder's fields and sets them back
 * to null on unbind. Seven are looked up with a type check: an image view and six text views for
 * status, time, doctor, theatre, date and procedure. The procedure container is found as a plain
 * View because the adapter only toggles its visibility.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

@SuppressWarnings("ALL")
public class PerformanceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private PerformanceAdapter.ItemViewHolder target;
	
	public PerformanceAdapter$ItemViewHolder_ViewBinding(PerformanceAdapter.ItemViewHolder target, View source) {
		this.target = target;
		
		// Each required lookup throws if the row layout lacks the id or the view has a different
		// type, so layout and holder fields must stay in step.
		target.image_status = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'image_status'", AppCompatImageView.class);
		target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", TextView.class);
		target.text_perform_time = Utils.findRequiredViewAsType(source, R.id.text_perform_time, "field 'text_perform_time'", TextView.class);
		target.text_doctor = Utils.findRequiredViewAsType(source, R.id.text_doctor, "field 'text_doctor'", TextView.class);
		target.text_operation_theatre = Utils.findRequiredViewAsType(source, R.id.text_operation_theatre, "field 'text_operation_theatre'", TextView.class);
		target.text_perform_date = Utils.findRequiredViewAsType(source, R.id.text_perform_date, "field 'text_perform_date'", TextView.class);
		target.text_procedure_perform = Utils.findRequiredViewAsType(source, R.id.text_procedure_perform, "field 'text_procedure_perform'", TextView.class);
		// No type is checked here because the field is declared as View.
		target.view_procedure = Utils.findRequiredView(source, R.id.view_procedure, "field 'view_procedure'");
	}
	
	@Override
	public void unbind() {
		PerformanceAdapter.ItemViewHolder target = this.target;
		// This clears the bindings only once; a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.image_status = null;
		target.text_status = null;
		target.text_perform_time = null;
		target.text_doctor = null;
		target.text_operation_theatre = null;
		target.text_perform_date = null;
		target.text_procedure_perform = null;
		target.view_procedure = null;
	}
}
