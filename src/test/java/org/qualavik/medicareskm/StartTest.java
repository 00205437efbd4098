/*
 * Checks the app's start-up state: the App class, the default server, data source and REST path,
 * and that the second Flutter engine exists. After the launcher starts, it checks the main
 * engine's initial route and that the method channel encrypts and decrypts as a round trip. It
 * also checks that the channel answers false for an unknown native route and null for an unknown
 * method.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.medicareskm.app.App;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appSetsItsServerAndTheLauncherAnswersTheChannel() {
        final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("rest", prefs.getRestApiPath());
        assertEquals(prefs.getDefaultServer(), prefs.getAppServer());
        assertEquals(prefs.getDefaultDataSource(), prefs.getDataSource());
        assertEquals(prefs.getDefaultServer() + "/rest", prefs.getServerUrl());
        assertNotNull(AppFlutter.INSTANCE.getSecondEngine());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("/home", AppFlutter.INSTANCE.getMainEngine().getNavigationChannel().initialRoute);

        // The encrypted value only has to differ from the input and decrypt back to it; its form
        // is not checked.
        final Object secret = Dart.call(AppFlutter.INSTANCE.getMainEngine(), "encrypt", "a private note");
        assertNotEquals("a private note", secret);
        assertEquals("a private note", Dart.call(AppFlutter.INSTANCE.getMainEngine(), "decrypt", secret));
        final HashMap<String, Object> unknown = new HashMap<>();
        unknown.put("route", "noSuchScreen");
        assertEquals(false, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "navigateToNative", unknown));
        assertEquals(null, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "noSuchMethod", null));
    }
}
