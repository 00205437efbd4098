/*
 * Checks that the verification code screen asks the registration code endpoint on start, shows the
 * decrypted text of the reply, and asks again when refresh is pressed.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.medicareskm.views.VerificationCodeActivity;
import org.robolectric.Robolectric;

/** The verification code screen shows the device registration code that the server sends encrypted. */
public class VerificationCodeTest extends ServerTest {

    @Test
    public void showsTheDecryptedCodeAndRefreshes() throws Exception {
        // The reply is encrypted with the same Cipher helper, so the text expected on screen is
        // the plain input.
        answer("auth/get_registration_code", ok("\"" + Cipher.encryptString("AB12CD34") + "\""));
        final VerificationCodeActivity activity = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
        final TextView code = activity.findViewById(R.id.text_code);
        Dart.idleUntil(() -> code.getText().length() > 0);
        assertEquals("AB12CD34", code.getText().toString());
        assertEquals("/rest/auth/get_registration_code", server.requests.get(0).path);

        activity.findViewById(R.id.btn_refresh).performClick();
        // Waiting for a second recorded call and asserting exactly two shows that refresh makes
        // one new request.
        Dart.idleUntil(() -> server.requests.size() > 1);
        assertEquals(2, server.requests.size());
    }
}
