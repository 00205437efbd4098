/*
 * Settings screen for picking the app server and the data source. onCreatePreferences records the
 * starting values, tints the icons, registers itself as change listener and replays the current
 * values through onPreferenceChange so the summaries fill in. Each change is written straight
 * through AppPrefs. onStop compares the stored values with the starting ones; if either differs,
 * it clears the test-user flag, which also stops the login service, and calls the
 * onSettingsChanged hook that subclasses override.
 */
package org.qualavik.apputils.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.qualavik.apputils.R;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;

@SuppressWarnings("unused")
public class AppServerSettingsFragment extends AppSettingsFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private String initialServer;

    private String initialDataSource;

    private AppPrefs prefs;

    @Override
    public void onStop() {
        super.onStop();

        // initialServer and initialDataSource are set in onCreatePreferences, so this check
        // depends on that method having run first.
        if (!initialServer.equals(prefs.getAppServer()) || !initialDataSource.equals(prefs.getDataSource())) {
            prefs.clearTestUser();

            onSettingsChanged();
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both server preferences write to appServerKey, so either one changes the same stored
        // server.
        final boolean IS_SERVER = preference.getKey().equals(prefs.appServerKey) || preference.getKey().equals(prefs.appServer1Key);
        final boolean IS_DATA_SOURCE = preference.getKey().equals(prefs.dataSourceKey);

        if (IS_SERVER || IS_DATA_SOURCE) {
            final ListPreference lp = (ListPreference) preference;

            String item;
            String value;

            int index = lp.findIndexOfValue((String) newValue);
            // findIndexOfValue returns -1 for a value that is not in the list. Clamping to 0 maps
            // it to the first entry, so replaying a stored server that is not in the list writes
            // the first entry's value instead.
            index = Math.max(index, 0);
            item = lp.getEntries()[index].toString();

            value = index < 0 ? lp.getEntryValues()[0].toString() : lp.getEntryValues()[index].toString();

            if (IS_SERVER) {
                LogUtils.logInfo("server", value);
                prefs.setAppServer(value);
                lp.setValueIndex(index);
            } else {
                prefs.setDataSource(value);
            }

            // A server summary shows the label and the address, e.g. entry "Main" with value
            // "host" gives "Main (host)"; a data source shows only its label.
            value = IS_SERVER ? " (" + value + ")" : "";

            lp.setSummary(item + value);
        }

        // Returning true lets the ListPreference also save the new value under its own key in the
        // same store.
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(R.xml.server_settings);

        Preference developerModePref, serverPref, server1Pref, dataSourcePref;

        prefs = new AppPrefs(context);

        // Kept for the comparison made later in onStop.
        initialServer = prefs.getAppServer();
        initialDataSource = prefs.getDataSource();

        developerModePref = findPreference(prefs.developerModeKey);
        serverPref = findPreference(prefs.appServerKey);
        server1Pref = findPreference(prefs.appServer1Key);
        dataSourcePref = findPreference(prefs.dataSourceKey);

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_server);
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, ContextUtils.getTintColor(context));
            serverPref.setIcon(drawable);
            server1Pref.setIcon(drawable);
        }

        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_data_source);
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, ContextUtils.getTintColor(context));
            dataSourcePref.setIcon(drawable);
        }

        // Outside developer mode, the second server list is shown and the developer-mode switch is
        // hidden; in developer mode it is the other way round.
        server1Pref.setVisible(!prefs.isDeveloperMode());
        server1Pref.setOnPreferenceChangeListener(this);
        // Replays the stored server through onPreferenceChange, which sets the summary and writes
        // the value back to the store.
        server1Pref.callChangeListener(initialServer);

        developerModePref.setVisible(prefs.isDeveloperMode());

        serverPref.setOnPreferenceChangeListener(this);
        serverPref.callChangeListener(initialServer);

        dataSourcePref.setOnPreferenceChangeListener(this);
        dataSourcePref.callChangeListener(initialDataSource);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    protected void onSettingsChanged() {
    }
}
