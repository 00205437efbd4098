/*
 * Drives the notifications screen against a stubbed server. Two notifications are stubbed, the
 * screen is started from a signed-in launcher, and the test checks the row texts and the first
 * request. It then taps each row: the first must reach the Flutter side as a navigation to
 * /gatePass, and the second must start the native surgery notes screen. The tall window qualifier
 * keeps both rows laid out as children of the list.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNotesActivity;
import org.qualavik.medicareskm.views.NotificationActivity;
import org.robolectric.annotation.Config;

/** The notifications list (nothing starts it; its own start helper does) and where a tap leads. */
@Config(qualifiers = "w400dp-h2000dp")
public class NotificationsTest extends ServerTest {
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        launcher = PatientsTest.signedInLauncher();
    }

    @Test
    public void notificationsListAndATapOpensTheirFlutterRouteOrScreen() throws Exception {
        answer("notification/get_notifications", ok("[{\"ID\": \"gatePass\", \"DESCRIPTION\": \"Gate passes\"},"
                + " {\"ID\": \"surgeryNote\", \"DESCRIPTION\": \"Surgery notes\"}]"));
        NotificationActivity.start(launcher);
        final Activity screen = next(launcher);
        assertEquals(List.of("Gate passes", "Surgery notes"), PatientsTest.column(screen, R.id.text_notification));
        assertEquals("/rest/notification/get_notifications", server.requests.get(0).path);
        // Only the first 41 characters are compared. That is exactly "P_USER_MRNO=" (12) plus 14
        // digits, "&" and "P_LOCATION=001", so any later parameters are not checked.
        assertEquals("P_USER_MRNO=10000000000001&P_LOCATION=001", server.requests.get(0).query.substring(0, 41));

        final RecyclerView list = screen.findViewById(R.id.app_list);
        list.getChildAt(0).performClick();
        // Runs the work the click posted, so the navigation has been sent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PatientsTest.lastNavigation("/gatePass");
        // Drops any start left by the first tap, so the read after the second tap sees that tap's
        // intent.
        shadowOf(launcher).getNextStartedActivity();
        list.getChildAt(1).performClick();
        assertEquals(SurgeryNotesActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
