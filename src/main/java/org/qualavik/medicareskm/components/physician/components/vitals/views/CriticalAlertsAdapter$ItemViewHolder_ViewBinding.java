/*
 * Binds one critical-alert row. The constructor finds the icon and six text views by id in the
 * row's view and stores them into the holder's fields, and unbind sets all seven back to null.
 * target is cleared before the fields, so a second unbind throws IllegalStateException instead of
 * running again.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CriticalAlertsAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
	private CriticalAlertsAdapter.ItemViewHolder target;

	public CriticalAlertsAdapter$ItemViewHolder_ViewBinding (CriticalAlertsAdapter.ItemViewHolder target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails on a missing id or on a view of another class. So
		// list_item_critical_alert, which ItemViewHolder inflates, must provide each of these ids
		// with the matching type.
		target.image_icon = Utils.findRequiredViewAsType (source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
		target.text_signed_by = Utils.findRequiredViewAsType (source, R.id.text_signed_by, "field 'text_signed_by'", TextView.class);
		target.text_procedure = Utils.findRequiredViewAsType (source, R.id.text_procedure, "field 'text_procedure'", TextView.class);
		target.text_type = Utils.findRequiredViewAsType (source, R.id.text_type, "field 'text_type'", TextView.class);
		target.text_sign_date = Utils.findRequiredViewAsType (source, R.id.text_sign_date, "field 'text_sign_date'", TextView.class);
		target.text_sign_time = Utils.findRequiredViewAsType (source, R.id.text_sign_time, "field 'text_sign_time'", TextView.class);
		target.text_bsl = Utils.findRequiredViewAsType (source, R.id.text_bsl, "field 'text_bsl'", TextView.class);
	}

	@Override public void unbind ()
	{
		CriticalAlertsAdapter.ItemViewHolder target = this.target;
		if (target == null)
			throw new IllegalStateException ("Bindings already cleared.");
		this.target = null;

		target.image_icon = null;
		target.text_signed_by = null;
		target.text_procedure = null;
		target.text_type = null;
		target.text_sign_date = null;
		target.text_sign_time = null;
		target.text_bsl = null;
	}
}
