/*
 * Base class for the app's fragments. It sets prefs and the host AppActivity before the base
 * onCreateView runs, and binds annotated views in onViewCreated once the view exists.
 */
package org.qualavik.medicareskm.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.qualavik.medicareskm.data.Prefs;

public abstract class AppFragment extends org.qualavik.apputils.app.AppFragment {

    protected Prefs prefs;
    protected AppActivity activity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Annotated view fields stay null until this runs.
        ButterKnife.bind(this, view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so both are ready later on. The cast throws unless requireContext()
        // returns an AppActivity.
        prefs = new Prefs(requireContext());
        activity = (AppActivity) requireContext();

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
