/*
 * Opens the barcode screen through the patientByBarcode route on a signed-in launcher with the
 * camera permission granted, feeds it a detected barcode directly, and answers the patient lookup
 * with an empty string. It expects a snackbar with the invalid-MR-number text, a lookup query that
 * starts with the scanned value, the screen still open, and nothing sent to the second Flutter
 * engine's Dart side.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;


import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.components.physician.views.BarcodeActivity;

/** The barcode scanner as a caller of the patient lookup by MR number: a wristband whose MR number the server does not know keeps the scanner open with its message. */
public class BarcodeTest extends ServerTest {
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        launcher = PatientsTest.signedInLauncher();
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Searches the view tree depth first for the snackbar's text view holding exactly this text;
     * the id check runs first, so the cast to TextView happens only on that view.
     */
    private static boolean snackbarShows(View view, String text) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text && text.equals(String.valueOf(((TextView) view).getText()))) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (snackbarShows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void anUnknownWristbandShowsTheScreensMessage() throws Exception {
        // An empty JSON string is the server's answer for an MR number it does not know.
        answer("patients/get_patient", ok("\"\""));
        final BarcodeActivity screen = (BarcodeActivity) PatientsTest.route(launcher, "codeScan", "patientByBarcode", null);
        final Barcode barcode = new Barcode();
        barcode.rawValue = "999";
        screen.onBarcodeDetected(barcode);
        final String unknown = screen.getString(R.string.error_mr_number_invalid);
        Dart.idleUntil(() -> snackbarShows(screen.getWindow().getDecorView(), unknown));
        assertTrue(snackbarShows(screen.getWindow().getDecorView(), unknown));
        assertTrue(server.requests.get(0).query.startsWith("P_MRNO=999&"));
        assertFalse(screen.isFinishing());
        assertEquals(true, AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart.isEmpty());
    }
}
