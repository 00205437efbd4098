/*
 * Base preference fragment that keeps the Context and points the PreferenceManager at the private
 * "FlutterSharedPreferences" file, the same store AppPrefs uses, so preference widgets read and
 * write those values directly.
 */
package org.qualavik.apputils.app;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

@SuppressWarnings("unused")
public abstract class AppSettingsFragment extends PreferenceFragmentCompat {

    protected Context context;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        this.context = requireContext();

        configurePreferences();
    }

    /**
     * This must run before preferences are added from a resource, so that they are bound to this
     * file and not the default one; subclasses therefore call super.onCreatePreferences first.
     */
    protected void configurePreferences() {
        PreferenceManager pm = getPreferenceManager();
        pm.setSharedPreferencesName("FlutterSharedPreferences");
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
    }
}
