/*
 * Wires PatientVitalsActivity's list, empty-text and add-button fields to views found by id, and
 * clears the same three fields in unbind. Because target is nulled first, a second unbind throws
 * IllegalStateException.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class PatientVitalsActivity_ViewBinding implements Unbinder
{
	private PatientVitalsActivity target;

	public PatientVitalsActivity_ViewBinding (PatientVitalsActivity target, View source)
	{
		this.target = target;

		// Each lookup throws when the id is missing from the activity's layout or the view has
		// another class. The quoted text is used in that error message.
		target.app_list = Utils.findRequiredViewAsType (source, R.id.app_list, "field 'app_list'", RecyclerView.class);
		target.text_empty = Utils.findRequiredViewAsType (source, R.id.text_empty, "field 'text_empty'", TextView.class);
		target.add_vitals = Utils.findRequiredViewAsType (source, R.id.add_vitals, "field 'add_vitals'", FloatingActionButton.class);
	}

	@Override public void unbind ()
	{
		PatientVitalsActivity target = this.target;
		if (target == null)
			throw new IllegalStateException ("Bindings already cleared.");
		this.target = null;

		target.app_list = null;
		target.text_empty = null;
		target.add_vitals = null;
	}
}
