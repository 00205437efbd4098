/*
 * Binds one vital row. The constructor looks up six text views and the icon button by id in the
 * row view and stores them into the holder, and unbind nulls the same seven fields. Because target
 * is set to null before the fields are cleared, a repeated unbind throws IllegalStateException
 * rather than touching the holder again.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class PatientVitalsAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
	private PatientVitalsAdapter.ItemViewHolder target;

	public PatientVitalsAdapter$ItemViewHolder_ViewBinding (PatientVitalsAdapter.ItemViewHolder target, View source)
	{
		this.target = target;

		target.text_vital_description = Utils.findRequiredViewAsType (source, R.id.text_vital_description, "field 'text_vital_description'", TextView.class);
		target.text_vital_value = Utils.findRequiredViewAsType (source, R.id.text_vital_value, "field 'text_vital_value'", TextView.class);
		target.text_vital_second = Utils.findRequiredViewAsType (source, R.id.text_vital_second, "field 'text_vital_second'", TextView.class);
		target.text_vital_unit = Utils.findRequiredViewAsType (source, R.id.text_vital_unit, "field 'text_vital_unit'", TextView.class);
		target.text_vital_time = Utils.findRequiredViewAsType (source, R.id.text_vital_time, "field 'text_vital_time'", TextView.class);
		target.text_vital_date = Utils.findRequiredViewAsType (source, R.id.text_vital_date, "field 'text_vital_date'", TextView.class);
		// icon_vital must be a FloatingActionButton in list_item_vital, matching the holder's
		// field type. Any other view class makes this lookup throw.
		target.icon_vital = Utils.findRequiredViewAsType (source, R.id.icon_vital, "field 'icon_vital'", FloatingActionButton.class);
	}

	@Override public void unbind ()
	{
		PatientVitalsAdapter.ItemViewHolder target = this.target;
		if (target == null)
			throw new IllegalStateException ("Bindings already cleared.");
		this.target = null;

		target.text_vital_description = null;
		target.text_vital_value = null;
		target.text_vital_second = null;
		target.text_vital_unit = null;
		target.text_vital_time = null;
		target.text_vital_date = null;
		target.icon_vital = null;
	}
}
