/*
 * Attaches CriticalAlertActivity's list and empty-text fields to views found by id when
 * constructed, and detaches them in unbind. unbind works once; a second call finds target already
 * null and throws IllegalStateException.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CriticalAlertActivity_ViewBinding implements Unbinder
{
	private CriticalAlertActivity target;

	public CriticalAlertActivity_ViewBinding (CriticalAlertActivity target, View source)
	{
		this.target = target;

		// Each lookup throws if the id is absent from source or the view has another class. The
		// quoted string names the field in that error.
		target.app_list = Utils.findRequiredViewAsType (source, R.id.app_list, "field 'app_list'", RecyclerView.class);
		target.text_empty = Utils.findRequiredViewAsType (source, R.id.text_empty, "field 'text_empty'", TextView.class);
	}

	@Override public void unbind ()
	{
		CriticalAlertActivity target = this.target;
		if (target == null)
			throw new IllegalStateException ("Bindings already cleared.");
		this.target = null;

		target.app_list = null;
		target.text_empty = null;
	}
}
