/*
 * Server settings screen that sets prefs and the host AppActivity before the base class builds its
 * preferences.
 */
package org.qualavik.medicareskm.app;

import android.os.Bundle;

import org.qualavik.medicareskm.data.Prefs;

public class AppServerSettingsFragment extends org.qualavik.apputils.app.AppServerSettingsFragment {

    protected Prefs prefs;
    /**
     * Holds the same object as requireContext(), cast to AppActivity.
     */
    protected AppActivity activity;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set before super.onCreatePreferences. The cast throws unless requireContext() returns an AppActivity.
        prefs = new Prefs(requireContext());
        activity = (AppActivity) requireContext();

        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
