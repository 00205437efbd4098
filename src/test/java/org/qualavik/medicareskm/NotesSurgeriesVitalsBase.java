/*
 * Shared setup for tests that open physician screens the way the Flutter side does. Before each
 * test it builds the launcher, stores USER in Prefs as the signed-in user and lets startup work
 * run; after each test it drains the main looper. open sends navigateToNative on the main Flutter
 * engine, and next builds the activity that call started. sent, count, query and body read the
 * requests the stub server recorded. authorize and the shows family poll dialogs and views for
 * what a test expects to appear.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** A signed-in staff user on the launcher, who opens the physician screens through their Flutter routes. */
public abstract class NotesSurgeriesVitalsBase extends ServerTest {
    /**
     * USER carries this MRNO as P_MRNO. It differs from the patient MRNO, so requests made for the
     * user and for the patient can be told apart.
     */
    static final String USER_MRNO = "10000000000001";
    static final String PATIENT_MRNO = "20000000000002";
    /**
     * Stored as the signed-in user in setup, and served again as the auth/login reply in
     * authorize.
     */
    static final String USER = "{\"P_MRNO\": \"" + USER_MRNO + "\", \"NAME\": \"SAMPLE NURSE\", \"TYPE\": \"NURSE\","
            + " \"P_PASSWORD\": \"secret\", \"P_LOCATION_ID\": \"001\", \"P_ORGANIZATION_ID\": \"1\","
            + " \"DEVICE\": {\"ID\": \"7\", \"DESCRIPTION\": \"WARD-TABLET\"}}";
    protected Prefs prefs;

    /**
     * Runs whatever the last click of a test left queued on the main looper, while that test is
     * still running.
     */
    @After
    public void runWhatTheLastClickPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signInOnTheLauncher() throws Exception {
        // The launcher supplies the context for Prefs. The user is stored before the three-second
        // idle runs the work the launcher posted.
        final MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = new Prefs(launcher);
        prefs.setUser(new User(new JSONObject(USER)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A patient; with a bed and an admission number an inpatient, else an outpatient. */
    static String patient(String bed, String admissionNo) {
        // The bed and admission number are inserted as given, and the MRNO is always PATIENT_MRNO,
        // which the request assertions match.
        return "{\"MRNO\": \"" + PATIENT_MRNO + "\", \"NAME\": \"SAMPLE PATIENT\", \"BED_DESC\": \"" + bed + "\","
                + " \"ADMISSION_NO\": \"" + admissionNo + "\", \"PATIENT_TYPE_ID\": \"I\", \"LOCATION_ID\": \"001\"}";
    }

    /** Sends navigateToNative as the Dart side does and builds the screen that the route starts. */
    protected <T extends Activity> T open(Class<T> screen, String route, String id, String patientJson) throws Exception {
        // The map mirrors the call arguments: the route is always included, while the id and the
        // patient are included only when given, the patient parsed from JSON into Dart's value
        // form.
        final HashMap<String, Object> args = new HashMap<>();
        args.put("route", route);
        if (id != null) args.put("id", id);
        if (patientJson != null) args.put("arguments", Dart.fromJson(patientJson));
        // The call must answer true; next then builds the activity that call started.
        assertEquals(true, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "navigateToNative", args));
        return next(screen);
    }

    /** Builds the screen started last, which must be of the given class. */
    protected static <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // once; a null intent means the route started nothing.
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The last request sent to module/endpoint, once it has come in. */
    protected StubServer.Request sent(String endpoint) {
        // Waits for a matching request, then looks again, so the assertion fails and names the
        // endpoint if none arrived.
        Dart.idleUntil(() -> last(endpoint) != null);
        final StubServer.Request request = last(endpoint);
        assertNotNull("no request to " + endpoint, request);
        return request;
    }

    private StubServer.Request last(String endpoint) {
        StubServer.Request found = null;
        // The loop keeps overwriting, so the latest match wins. The leading slash makes the match
        // begin at a path segment, so notes/x does not match a path ending in subnotes/x.
        for (StubServer.Request request : server.requests) if (request.path.endsWith("/" + endpoint)) found = request;
        return found;
    }

    protected int count(String endpoint) {
        int count = 0;
        // Counts every recorded request to the endpoint; tests wait on these counts to tell a
        // reload from the first load.
        for (StubServer.Request request : server.requests) if (request.path.endsWith("/" + endpoint)) count++;
        return count;
    }

    static String query(StubServer.Request request, String key) {
        // The "?" prefix makes Uri.parse treat the raw query string as the query part; an absent
        // key gives null.
        return Uri.parse("?" + request.query).getQueryParameter(key);
    }

    static String body(StubServer.Request request, String key) throws Exception {
        // optString returns "" for a missing key, so an empty result cannot tell an absent field
        // from an empty one.
        return new JSONObject(request.body).optString(key);
    }

    /** Confirms the authorize or sign dialog, once it is in front, with the user's password. */
    protected void authorize() throws Exception {
        // The login reply is set before the dialog is confirmed, so it is in place for the request
        // that confirming sends.
        answer("auth/login", ok(USER));
        // The wait needs a showing dialog that has a password field, so a message dialog still in
        // front does not count.
        Dart.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.user_password) != null);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Whether a view of the activity's window shows the text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside a gone or invisible
        // parent is not found.
        if (view.getVisibility() != View.VISIBLE) return false;
        // The match is on the whole text, not a substring, and the search goes depth first through
        // every child.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Waits for the dialog in front to show the text, and tells whether it does. */
    static boolean dialogShows(String text) {
        // Polls until the front dialog shows the text, then checks once more, so a wait that ends
        // without it returns false.
        Dart.idleUntil(() -> dialogShowsNow(text));
        return dialogShowsNow(text);
    }

    static boolean dialogShowsNow(String text) {
        // Only the newest dialog counts, and only while it is showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
