/*
 * Checks that picking a new server in settings stores it at once, but signs the user out and sends
 * refreshData to the main engine only when the settings screen is left.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.ListPreference;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.views.SettingsActivity;
import org.qualavik.medicareskm.views.SettingsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A new server signs the user out and asks the Dart side to refresh its data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void changingTheServerSignsOutAndRefreshes() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of main-looper time let the launcher's delayed startup work run before the
        // flags are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setTestUser(true);
        prefs.setUserLogged(true);

        SettingsActivity.start(main);
        // The settings activity is built from the intent that SettingsActivity.start recorded, as
        // Android would launch it.
        final ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        final SettingsFragment fragment = (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        final ListPreference server = fragment.findPreference(prefs.appServerKey);
        // callChangeListener runs the preference's listener as a user pick would; true means the
        // new value was accepted and stored.
        assertTrue(server.callChangeListener("http://127.0.0.1:8080"));
        assertEquals("http://127.0.0.1:8080", prefs.getAppServer());
        assertEquals("Local (http://127.0.0.1:8080)", server.getSummary().toString());

        // Sign-out and the refresh happen only once the screen pauses and stops, which is why they
        // are checked after this.
        settings.pause().stop();
        assertFalse(prefs.isTestUser());
        assertFalse(prefs.isUserLogged());
        assertEquals("refreshData", AppFlutter.INSTANCE.getMainEngine().getDartExecutor().sentToDart.get(0).method);
    }
}
