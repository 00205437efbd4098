/*
 * Tests the sign-in calls that the Dart side makes on the main Flutter engine, each answered by
 * the stub server. Every test checks both the reply map returned to Dart and what Prefs holds
 * afterwards. Posted fields arrive encrypted, so sent() decrypts them with Cipher before
 * comparing. A completed sign-in replies with message, success and result, and a refused one has
 * no result key. The launcher activity is set up before each test.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in and out, as the Dart side drives it over the channel. */
public class LoginTest extends ServerTest {
    private static final String MRNO = "10000000000001";
    private Prefs prefs;

    @Before
    public void startLauncher() {
        Robolectric.buildActivity(MainActivity.class).setup();
        prefs = new Prefs(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the login reply for a user. With an empty device description the login takes the
     * registration-code path tested below, while a named device signs in straight away.
     */
    private static String user(String mrNumber, String deviceDescription) {
        return "{\"P_MRNO\": \"" + mrNumber + "\", \"NAME\": \"SAMPLE USER\", \"P_PASSWORD\": \"secret\", \"P_LOCATION_ID\": \"001\","
                + " \"REGISTRATION\": {\"ID\": \"123456\", \"DESCRIPTION\": \"0300000055\"},"
                + " \"DEVICE\": {\"ID\": \"7\", \"DESCRIPTION\": \"" + deviceDescription + "\"}}";
    }

    /**
     * Calls login on the main engine as the Dart side would, always with P_VERIFIED false. The
     * patient flag chooses the endpoint.
     */
    private static Object login(boolean patient, String mrNumber, String password) {
        final HashMap<String, Object> args = new HashMap<>();
        args.put("P_IS_PATIENT", patient);
        args.put("P_MRNO", mrNumber);
        args.put("P_PASSWORD", password);
        args.put("P_VERIFIED", false);
        return Dart.call(AppFlutter.INSTANCE.getMainEngine(), "login", args);
    }

    /**
     * Reply expected from a finished sign-in; result is true here, unlike the false result that
     * asks for a registration code.
     */
    private static Map<?, ?> signedIn() {
        final Map<String, Object> reply = new HashMap<>();
        reply.put("message", "Signed in successfully.");
        reply.put("success", true);
        reply.put("result", true);
        return reply;
    }

    /**
     * Reads one field from the JSON body of the request at index and decrypts it, because each
     * posted value is encrypted.
     */
    private String sent(int index, String key) throws Exception {
        return Cipher.decryptString(new JSONObject(server.requests.get(index).body).getString(key));
    }

    /**
     * A staff login posts the encrypted MR number and password with a non-empty auth header, then
     * stores the user and marks the session as logged.
     */
    @Test
    public void staffLoginStoresTheUserAndStartsTheSession() throws Exception {
        answer("auth/login", ok(user(MRNO, "WARD-TABLET")));

        assertEquals(signedIn(), login(false, MRNO, "secret"));
        assertEquals("/rest/auth/login", server.requests.get(0).path);
        assertEquals(MRNO, sent(0, "P_MRNO"));
        assertEquals("secret", sent(0, "P_PASSWORD"));
        assertTrue(server.requests.get(0).auth.length() > 0);
        assertEquals(MRNO, prefs.getUser().getMrNumber());
        assertTrue(prefs.isUserLogged());
    }

    /**
     * A refusal returns the server's message with success false and no result. An empty MR number
     * is still posted, as an empty string, and in neither case is a user stored.
     */
    @Test
    public void aRefusedLoginRepliesTheServersMessage() throws Exception {
        answer("auth/login", failed("Wrong password."));
        assertEquals(Map.of("message", "Wrong password.", "success", false), login(false, MRNO, "guess"));

        answer("auth/login", failed("Enter your MR number."));
        assertEquals(Map.of("message", "Enter your MR number.", "success", false), login(false, "", "secret"));
        assertEquals("", sent(1, "P_MRNO"));
        assertFalse(prefs.hasUser());
        assertFalse(prefs.isUserLogged());
    }

    /**
     * The patient flag switches to the patient endpoint, which posts P_VERIFY as Y.
     */
    @Test
    public void patientLoginUsesThePatientEndpoint() throws Exception {
        answer("auth/patient_login", ok(user("20000000000002", "PHONE")));

        assertEquals(signedIn(), login(true, "20000000000002", "secret"));
        assertEquals("/rest/auth/patient_login", server.requests.get(0).path);
        assertEquals("Y", sent(0, "P_VERIFY"));
        assertTrue(prefs.isUserLogged());
    }

    /**
     * With no device description the login succeeds but returns result false, and the session
     * stays unlogged until a code is given. A five-character code is refused locally with the
     * error_otp text and sends no request. The six-character code equal to the reply's
     * REGISTRATION ID is sent as NOT_REQUIRED, while the eight-character code is sent as typed.
     */
    @Test
    public void anUnregisteredDeviceSignsInWithACode() throws Exception {
        answer("auth/login", ok(user(MRNO, "")));
        answer("auth/login_registration", ok(user(MRNO, "WARD-TABLET")));

        assertEquals(Map.of("success", true, "result", false), login(false, MRNO, "secret"));
        assertFalse(prefs.isUserLogged());

        assertEquals(Map.of("message", RuntimeEnvironment.getApplication().getString(R.string.error_otp), "success", false),
                Dart.call(AppFlutter.INSTANCE.getMainEngine(), "loginWithOtp", "12345"));
        assertEquals(1, server.requests.size());

        assertEquals(signedIn(), Dart.call(AppFlutter.INSTANCE.getMainEngine(), "loginWithOtp", "123456"));
        assertEquals("/rest/auth/login_registration", server.requests.get(1).path);
        assertEquals("NOT_REQUIRED", sent(1, "P_REGISTRATION_CODE"));
        assertTrue(prefs.isUserLogged());

        assertEquals(signedIn(), Dart.call(AppFlutter.INSTANCE.getMainEngine(), "loginWithOtp", "AB12CD34"));
        assertEquals("AB12CD34", sent(2, "P_REGISTRATION_CODE"));
    }

    /**
     * biometric answers null until a user is stored, and the glyph name after that.
     * loginWithBiometric waits on a confirming dialog, so it is started with send and its reply is
     * awaited only after the positive button is clicked. It signs in again with the stored MR
     * number and password and replies without a result key.
     */
    @Test
    public void biometricLoginSignsInWithTheStoredUser() throws Exception {
        assertNull(Dart.call(AppFlutter.INSTANCE.getMainEngine(), "biometric", null));
        answer("auth/login", ok(user(MRNO, "WARD-TABLET")));
        login(false, MRNO, "secret");
        assertEquals("touch_id_glyph.png", Dart.call(AppFlutter.INSTANCE.getMainEngine(), "biometric", null));

        final Dart.Reply reply = Dart.send(AppFlutter.INSTANCE.getMainEngine(), "loginWithBiometric", null);
        Dart.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Map.of("message", "Signed in successfully.", "success", true), reply.await());
        assertEquals(MRNO, sent(1, "P_MRNO"));
        assertEquals("secret", sent(1, "P_PASSWORD"));
    }

    /**
     * signOut returns true and removes both the stored user and the logged flag.
     */
    @Test
    public void signOutForgetsTheUser() throws Exception {
        answer("auth/login", ok(user(MRNO, "WARD-TABLET")));
        login(false, MRNO, "secret");

        assertEquals(true, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "signOut", null));
        assertFalse(prefs.hasUser());
        assertFalse(prefs.isUserLogged());
    }
}
