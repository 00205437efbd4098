/*
 * Checks the HR hub, whose two tiles open Flutter routes rather than native screens. A tile shows
 * only when the user holds its right, and the admin on call tile also needs the user's on-call
 * flag.
 */
package org.qualavik.medicareskm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutterActivity;
import org.qualavik.medicareskm.components.hr.views.HrMenuActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;

/** The HR hub: admin on call and employee files, both Flutter routes. */
public class HrTest extends ServerTest {

    private static Activity open(boolean onCall, String... rights) throws Exception {
        // The on-call flag is set on what signIn returns, before the hub is built, so the hub
        // reads it while laying out its tiles.
        signIn(rights).setUserOnCall(onCall);
        final Activity hub = Robolectric.buildActivity(HrMenuActivity.class).setup().get();
        // Advancing the looper clock three seconds runs delayed work the hub posts, not only work
        // due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return hub;
    }

    @Test
    public void adminOnCallNeedsItsRightAndTheOnCallFlag() throws Exception {
        Activity hub = open(true, User.Right.ADMIN_ON_CALL, User.Right.EMPLOYEE_FILE);
        assertTrue(seen(hub.findViewById(R.id.view_aoc)) && seen(hub.findViewById(R.id.view_employee_files)));
        // Without the employee file right and with the flag off, both tiles stay hidden, one for
        // each missing condition.
        hub = open(false, User.Right.ADMIN_ON_CALL);
        assertFalse(hub.findViewById(R.id.view_aoc).isShown() || hub.findViewById(R.id.view_employee_files).isShown());
    }

    @Test
    public void eachTileOpensItsFlutterScreen() throws Exception {
        final Activity hub = open(true, User.Right.ADMIN_ON_CALL, User.Right.EMPLOYEE_FILE);
        tap(hub.findViewById(R.id.view_aoc));
        assertEquals("/adminOnCall", shownRoute());
        assertEquals(AppFlutterActivity.class.getName(), started(hub).getComponent().getClassName());
        tap(hub.findViewById(R.id.view_employee_files));
        // The second tap checks only the route, since the activity started by the first tap has
        // already been taken.
        assertEquals("/employeeFile", shownRoute());
    }
}
