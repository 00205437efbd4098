/*
 * Checks the MMD hub screen under Robolectric: the approval tiles a user sees depend on the rights
 * given at sign-in, and each visible tile opens its matching Flutter route. open signs in, builds
 * the hub and lets its delayed work run. TILES, the rights array and the routes array are paired
 * by index.
 */
package org.qualavik.medicareskm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutterActivity;
import org.qualavik.medicareskm.components.mmd.views.MmdMenuActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;

/** The MMD hub: gate-pass, executive purchase and MMD approvals, each a Flutter route. */
public class MmdTest extends ServerTest {
    /**
     * The order matters: index i pairs with the i-th right and the i-th route in the tests.
     */
    private static final int[] TILES = {R.id.gate_pass_approval, R.id.purchase_approval, R.id.mmd_approval};

    private static Activity open(String... rights) throws Exception {
        signIn(rights);
        final Activity hub = Robolectric.buildActivity(MmdMenuActivity.class).setup().get();
        // Three seconds of main-looper time let the work the hub posts during setup run before its
        // tiles are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return hub;
    }

    @Test
    public void eachApprovalShowsOnlyWithItsRight() throws Exception {
        final String[] rights = {User.Right.GATE_PASS, User.Right.EXECUTIVE, User.Right.MMD};
        for (int i = 0; i < TILES.length; i++) {
            final Activity hub = open(rights[i]);
            // When signed in with only right i, tile i is seen and the other two are not.
            for (int tile : TILES) assertEquals(tile == TILES[i], seen(hub.findViewById(tile)));
        }
        final Activity hub = open(User.Right.MATERIAL_MANAGEMENT);
        // A right outside the three leaves every tile hidden.
        for (int tile : TILES) assertFalse(hub.findViewById(tile).isShown());
    }

    @Test
    public void eachApprovalOpensItsFlutterScreen() throws Exception {
        final Activity hub = open(User.Right.GATE_PASS, User.Right.EXECUTIVE, User.Right.MMD);
        final String[] routes = {"/gatePass", "/executivePurchase", "/mmd"};
        for (int i = 0; i < TILES.length; i++) {
            tap(hub.findViewById(TILES[i]));
            // Each tap must both set the shown Flutter route and start AppFlutterActivity.
            assertEquals(routes[i], shownRoute());
            assertEquals(AppFlutterActivity.class.getName(), started(hub).getComponent().getClassName());
        }
    }
}
