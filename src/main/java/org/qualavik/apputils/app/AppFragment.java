package org.qualavik.apputils.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment which inflates its layout resource and applies the retain
 * instance state.
 * 
 */
public abstract class AppFragment extends Fragment {
	protected Context hostContext;
	
	// ------------------------------------------------------------------------
	//
	// Overrides
	//
	// ------------------------------------------------------------------------
	
	@Override
	public void onAttach(Context context) {
		// shouldRetainInstance() is applied on every attach, before the view is created.
		super.onAttach(context);

	    // Set the retain instance state
	    setRetainInstance(shouldRetainInstance());
	}
	
	@Override
	public View onCreateView(LayoutInflater li, ViewGroup container, Bundle outState) {
		// hostContext is only set here, so it is null before onCreateView.
		this.hostContext = requireContext();

		// Inflate the layout
		return li.inflate(getLayoutResId(), container, false);
	}

	// ------------------------------------------------------------------------
	//
	// Custom lifecycle functions
	//
	// ------------------------------------------------------------------------
	
	/**
	 * Returns the layout resource to be inflated. (required) <br/><br/>
	 */
	protected abstract int getLayoutResId();
	
	/**
	 * Whether or not the fragment instance should be retained on configuration 
	 * changes, such as device orientation. <br/><br/>
	 */
	protected boolean shouldRetainInstance() {
		// Defaults to not retaining; subclasses override this to opt in.
		return false;
	}
	
}
