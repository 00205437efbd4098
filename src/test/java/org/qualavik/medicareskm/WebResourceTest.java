/*
 * Checks how screens react to server answers other than plain success. Each test queues canned
 * responses on a local MockWebServer, launches an activity or a PostLogin request through
 * Robolectric, and then reads either the front dialog's message or the code text view. The
 * before-method starts the server and stores its root URL through AppPrefs.setAppServer before any
 * activity is built, and the after-method shuts the server down. The server hands out queued
 * responses in enqueue order, one per request. The two private helpers find the latest showing
 * dialog and wait through Dart.idleUntil until its message is non-empty.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.PostLogin;
import org.qualavik.medicareskm.views.VerificationCodeActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The answers other than success, as every request of the app meets them. */
@RunWith(RobolectricTestRunner.class)
public class WebResourceTest {
    /**
     * JUnit 4 makes a new instance for each test, so every test gets its own server and queue, and
     * responses never carry over between tests.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // The regex /$ removes only a final slash, so a root URL ending in / is stored without it.
        new AppPrefs(RuntimeEnvironment.getApplication()).setAppServer(server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The message of the dialog in front, once one shows a message. */
    private static String dialogText() {
        // The condition calls message() twice, because the dialog or its text can change between
        // polls.
        Dart.idleUntil(() -> message() != null && message().length() > 0);
        return String.valueOf(message());
    }

    private static CharSequence message() {
        final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null when no dialog exists or the latest one is hidden.
        // android.R.id.message is the view AlertDialog uses for its message text.
        final TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText();
    }

    @Test
    public void aServerErrorShowsItsMessage() {
        // The body has status false, and its message text is what the test expects to see as the
        // dialog message.
        server.enqueue(new MockResponse().setBody("{\"status\": false, \"message\": \"No code today.\", \"result\": \"\"}"));
        Robolectric.buildActivity(VerificationCodeActivity.class).setup();
        assertEquals("No code today.", dialogText());
    }

    @Test
    public void anUnauthorizedAnswerAsksToSignInAgain() {
        // A 401 with no body makes the test expect the app's web_unauthorized string rather than
        // any server text.
        server.enqueue(new MockResponse().setResponseCode(401));
        Robolectric.buildActivity(VerificationCodeActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.web_unauthorized), dialogText());
    }

    @Test
    public void noAnswerOffersARetryThatRunsTheRequestAgain() throws Exception {
        // The first request gets this 500 and the retry gets the success queued next. The result
        // field holds the code encrypted with Cipher, and the test expects the plain code on
        // screen.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"status\": true, \"result\": \"" + Cipher.encryptString("AB12CD34") + "\"}"));
        final VerificationCodeActivity activity = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
        assertEquals(activity.getString(R.string.web_request_failed), dialogText());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView code = activity.findViewById(R.id.text_code);
        Dart.idleUntil(() -> code.getText().length() > 0);
        assertEquals("AB12CD34", code.getText().toString());
        // A count of two shows that the retry button sent a new request.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aSuccessFromAServerThatNamesItselfShowsTheCode() throws Exception {
        // This is the same success body, with a Server header added, so the test checks that the
        // header does not change the outcome.
        server.enqueue(new MockResponse().setHeader("Server", "Kestrel")
                .setBody("{\"status\": true, \"result\": \"" + Cipher.encryptString("AB12CD34") + "\"}"));
        final VerificationCodeActivity activity = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
        final TextView code = activity.findViewById(R.id.text_code);
        Dart.idleUntil(() -> code.getText().length() > 0);
        assertEquals("AB12CD34", code.getText().toString());
    }

    @Test
    public void aCanceledRequestReportsAFailure() {
        // With NO_RESPONSE the server takes the request but never answers, so the call stays
        // pending until it is canceled.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-element array lets the lambda store the user, since a captured local must be
        // effectively final.
        final User[] user = {null};
        final PostLogin login = new PostLogin(activity, u -> user[0] = u);
        login.loginWithOption("10000000000001", "secret", "7", false);
        // Waiting until the server has counted the request means cancelRequest hits a call that is
        // in flight.
        Dart.idleUntil(() -> server.getRequestCount() > 0);
        login.cancelRequest();
        Dart.idleUntil(() -> user[0] != null);
        assertNotNull(user[0]);
        // The test expects the callback to get a User that carries an error, not null.
        assertTrue(user[0].getError() != null);
    }
}
