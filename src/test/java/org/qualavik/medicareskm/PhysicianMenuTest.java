/*
 * Checks the physician hub for the sample user stored by PatientsTest.signedInLauncher. The test
 * first reads which tiles are visible, then taps tiles and inspects the intents they start through
 * tap. The unit-wise tile fetches units and asks for one in a dialog before starting the list.
 * This class has no window qualifier.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;


import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.physician.views.PatientsActivity;
import org.qualavik.medicareskm.components.physician.views.PatientsAdvancedActivity;
import org.qualavik.medicareskm.components.physician.views.PatientsPhoneActivity;
import org.qualavik.medicareskm.data.models.MainMenu;
import org.robolectric.shadows.ShadowDialog;

/** The physician hub: its tiles by the user's kind and rights, and the lists and searches they open. */
public class PhysicianMenuTest extends ServerTest {
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        launcher = PatientsTest.signedInLauncher();
    }

    /**
     * Clicks a tile, idles so its start is recorded, and returns the next started intent of the
     * hub, or null if none was started.
     */
    private Intent tap(Activity hub, int tile) {
        hub.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubTilesOpenThePatientListsAndSearches() throws Exception {
        answer("auth/get_units", ok("[{\"ORDER_LOCATION_ID\": \"U7\", \"DESCRIPTION\": \"Ward 7\"}]"));
        MainMenu.Item.PHYSICIAN_MENU.select(launcher);
        final Activity hub = next(launcher);
        // The sample user sees the own-admitted tile but not the nurse-wise or stat medication
        // tiles.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.select_own_admitted).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.select_nurse_wise).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.select_stat_medication).getVisibility());

        // The extras are read by package-prefixed key names. All admitted sends the literal null
        // consultant, own admitted sends the user's number, and the seen tiles pass "1" or "7".
        assertEquals("get_admitted_patients?P_CONSULTANT_MRNO=null", tap(hub, R.id.select_all_admitted).getStringExtra("org.qualavik.medicareskm.WebResourcePath"));
        assertEquals("get_admitted_patients?P_CONSULTANT_MRNO=10000000000001",
                tap(hub, R.id.select_own_admitted).getStringExtra("org.qualavik.medicareskm.WebResourcePath"));
        assertEquals("1", tap(hub, R.id.patient_history_day).getStringExtra("org.qualavik.medicareskm.SeenDuration"));
        assertEquals("7", tap(hub, R.id.patient_history_week).getStringExtra("org.qualavik.medicareskm.SeenDuration"));
        assertEquals(PatientsPhoneActivity.class.getName(), tap(hub, R.id.patient_search_phone).getComponent().getClassName());
        assertEquals(PatientsAdvancedActivity.class.getName(), tap(hub, R.id.patient_search_advanced).getComponent().getClassName());

        hub.findViewById(R.id.select_unit_wise).performClick();
        // Unit-wise first fetches the units; the wait lasts until a list dialog appears, and OK
        // takes the only unit, U7.
        Dart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Intent unit = shadowOf(hub).getNextStartedActivity();
        assertEquals(PatientsActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals("U7", unit.getStringExtra("org.qualavik.medicareskm.OrderLocationId"));
        assertTrue(unit.getBooleanExtra("org.qualavik.medicareskm.IsUnitWise", false));
        // get_units is request 0, so none of the tile taps above sent a request before it.
        assertTrue(server.requests.get(0).toString(), server.requests.get(0).toString().startsWith("GET /rest/auth/get_units?"));
    }
}
