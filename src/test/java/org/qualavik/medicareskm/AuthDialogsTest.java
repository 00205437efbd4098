/*
 * Stores a signed-in user in Prefs, opens the sign dialog from AuthUtils and drives it twice:
 * first with the login answered as failed, then as ok. The callback slot stays null after the
 * failure and receives the user after the success. The second request body carries the typed
 * password encrypted with Cipher.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The sign dialog that other screens use checks the password with the server. */
public class AuthDialogsTest extends ServerTest {
    private static final String MRNO = "10000000000001";

    @Test
    public void signDialogReturnsTheUserOrShowsTheWrongPassword() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Prefs prefs = new Prefs(activity);
        prefs.setUser(new User(new JSONObject("{\"P_MRNO\": \"" + MRNO + "\", \"NAME\": \"SAMPLE NURSE\", \"P_PASSWORD\": \"secret\", \"P_LOCATION_ID\": \"001\"}")));
        // A one-element array lets the lambda write the signed user, since a lambda can only
        // capture effectively final locals.
        final User[] signed = {null};

        answer("auth/login", failed("Wrong password."));
        AuthUtils.showSignDialog(prefs, R.string.btn_sign, true, user -> signed[0] = user);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final EditText password = dialog.findViewById(R.id.user_password);
        password.setText("guess");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login reply arrives asynchronously, so the test idles until the dialog sets the
        // error rather than asserting right after the click.
        Dart.idleUntil(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.error_password), password.getError().toString());
        assertNull(signed[0]);

        answer("auth/login", ok("{\"P_MRNO\": \"" + MRNO + "\", \"NAME\": \"SAMPLE NURSE\", \"DEVICE\": {\"ID\": \"7\", \"DESCRIPTION\": \"WARD\"}}"));
        password.setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dart.idleUntil(() -> signed[0] != null);
        assertEquals(MRNO, signed[0].getMrNumber());
        // Index 1 is the second login request, the one sent with the right password.
        assertEquals("secret", Cipher.decryptString(new JSONObject(server.requests.get(1).body).getString("P_PASSWORD")));
    }
}
