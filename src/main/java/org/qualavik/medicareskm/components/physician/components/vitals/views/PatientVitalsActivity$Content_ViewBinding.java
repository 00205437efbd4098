/*
 * Binder for the empty PatientVitalsActivity.Content class. Its constructor requires a
 * RecyclerView with id app_list in the given view and keeps no reference to it.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientVitalsActivity$Content_ViewBinding implements Unbinder
{
	public PatientVitalsActivity$Content_ViewBinding (PatientVitalsActivity.Content __binder__, View __viewSource__)
	{
		RecyclerView x = Utils.findRequiredViewAsType (__viewSource__, R.id.app_list, "field 'app_list'", RecyclerView.class);
		throw null;
	}

	@Override public void unbind ()
	{
		throw new IllegalStateException ("Bindings already cleared.");
	}
}
