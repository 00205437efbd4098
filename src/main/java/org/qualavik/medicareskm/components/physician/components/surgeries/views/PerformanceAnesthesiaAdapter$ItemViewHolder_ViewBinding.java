/*
 * Binds the anesthesia row's type and remarks text views into the holder's fields, and sets both
 * fields back to null when unbound. Each lookup requires the id to exist in the row layout and to
 * be a TextView.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

@SuppressWarnings("ALL")
public class PerformanceAnesthesiaAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private PerformanceAnesthesiaAdapter.ItemViewHolder target;
	
	public PerformanceAnesthesiaAdapter$ItemViewHolder_ViewBinding(PerformanceAnesthesiaAdapter.ItemViewHolder target, View source) {
		this.target = target;
		
		// Throws if list_item_anesthesia has no such id or the view is not a TextView.
		target.text_anesthesia_type = Utils.findRequiredViewAsType(source, R.id.text_anesthesia_type, "field 'text_anesthesia_type'", TextView.class);
		target.text_anesthesia_remarks = Utils.findRequiredViewAsType(source, R.id.text_anesthesia_remarks, "field 'text_anesthesia_remarks'", TextView.class);
	}
	
	@Override
	public void unbind() {
		PerformanceAnesthesiaAdapter.ItemViewHolder target = this.target;
		// Unbind may run only once; the second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.text_anesthesia_type = null;
		target.text_anesthesia_remarks = null;
	}
}
