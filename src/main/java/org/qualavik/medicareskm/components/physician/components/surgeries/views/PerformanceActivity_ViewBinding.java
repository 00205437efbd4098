/*
 * Fills the activity's empty-state text field and list field from views found in the given root
 * view, and sets both fields back to null on unbind.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

@SuppressWarnings("ALL")
public class PerformanceActivity_ViewBinding implements Unbinder {
	private PerformanceActivity target;
	
	public PerformanceActivity_ViewBinding(PerformanceActivity target, View source) {
		this.target = target;
		
		// A missing id, or a view of the wrong type, makes this lookup throw instead of leaving
		// the field null.
		target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
		target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
	}
	
	@Override
	public void unbind() {
		PerformanceActivity target = this.target;
		// Unbinding works only once; a second call throws because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.text_empty = null;
		target.app_list = null;
	}
}
