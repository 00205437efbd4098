/*
 * Signs a staff user in through the Dart login call, serves the rights, months and reference
 * lists, then opens the native main screen and waits until Prefs reports no main or physician
 * update due. The tests check what Prefs stored and the menu built from the rights. They also
 * check that a second opening sends no new requests until a date-change broadcast makes the data
 * due again, counting calls per endpoint from the server's request log.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.views.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rights, months and reference lists that the native main screen loads for a signed-in staff user. */
@Config(qualifiers = "w400dp-h2000dp")
public class SessionDataTest extends ServerTest {
    /**
     * Endpoints that only need some answer; each gets an empty array so the load finds a reply for
     * every list it asks for.
     */
    private static final String[] LISTS = {"reports/get_department_natures", "employee_reports/get_salary_months",
            "auth/get_locations", "auth/get_units", "notes/get_clinics", "auth/get_specialities", "medicines/get_not_admin_reasons",
            "medicines/get_admin_delay_reasons", "auth/get_surgeons", "auth/get_anesthetist", "auth/get_surgery_sessions",
            "auth/get_operation_theaters"};
    private Prefs prefs;

    @Before
    public void signInAsStaff() throws Exception {
        // The launcher activity is built before the main Flutter engine receives the login call
        // below.
        Robolectric.buildActivity(org.qualavik.medicareskm.app.MainActivity.class).setup();
        prefs = new Prefs(RuntimeEnvironment.getApplication());
        // auth/login is answered before the Dart call, since that call sends the request.
        answer("auth/login", ok("{\"P_MRNO\": \"10000000000001\", \"NAME\": \"SAMPLE USER\", \"P_PASSWORD\": \"secret\", \"P_LOCATION_ID\": \"001\","
                + " \"DEVICE\": {\"ID\": \"7\", \"DESCRIPTION\": \"WARD-TABLET\"}}"));
        final HashMap<String, Object> args = new HashMap<>();
        // false signs in as staff, not as a patient.
        args.put("P_IS_PATIENT", false);
        args.put("P_MRNO", "10000000000001");
        args.put("P_PASSWORD", "secret");
        args.put("P_VERIFIED", true);
        Dart.call(AppFlutter.INSTANCE.getMainEngine(), "login", args);
        for (String list : LISTS) answer(list, ok("[]"));
        answer("auth/get_user_rights", ok("[{\"OBJECT_CODE\": \"S94MHF00015\", \"READ\": \"Y\"}, {\"OBJECT_CODE\": \"S94MHF00003\", \"READ\": \"Y\"}]"));
        // Stored in the served order, so Prefs gives [NOV-2026, OCT-2026] back.
        answer("employee_reports/get_months", ok("[{\"SHORT_DESC\": \"NOV-2026\"}, {\"SHORT_DESC\": \"OCT-2026\"}]"));
        answer("aoc/is_user_on_call", ok("\"N\""));
        answer("vitals/get_pain_duration_units", ok("[{\"UNIT_ID\": \"H\", \"DESCRIPTION\": \"Hours\"}]"));
        answer("vitals/get_level_of_consciousness", ok("[{\"SCORE_PARAMETER_ID\": \"1\", \"DESCRIPTION\": \"Alert\"}]"));
    }

    /** Opens the native main screen and waits until no update is due. */
    private ActivityController<MainActivity> openMainScreen() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitLoad();
        return controller;
    }

    private void awaitLoad() {
        // Polls until both update flags clear, then runs the main looper so the views reflect what
        // was loaded.
        Dart.idleUntil(() -> !prefs.isMainUpdateDue() && !prefs.isPhysicianUpdateDue());
        shadowOf(getMainLooper()).idle();
    }

    private long requests(String endpoint) {
        // Matching on a slash plus the name counts only paths whose last segment is exactly the
        // endpoint.
        return server.requests.stream().filter(request -> request.path.endsWith("/" + endpoint)).count();
    }

    private static List<String> menu(MainActivity activity) {
        final RecyclerView list = activity.findViewById(R.id.app_list);
        final List<String> titles = new ArrayList<>();
        // getChildCount covers only rows laid out as views, so the tall screen set in @Config
        // gives the menu room; a missing list yields an empty result.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            final TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void aStaffUserGetsRightsMonthsAndListsInOneBatch() {
        final MainActivity activity = openMainScreen().get();

        assertTrue(menu(activity).contains(activity.getString(R.string.title_physician_menu)));
        assertTrue(menu(activity).contains(activity.getString(R.string.title_attendance_sheet)));
        assertEquals("[NOV-2026, OCT-2026]", prefs.getUserReports().toString());
        assertEquals("[Hours]", prefs.getPainDurationUnits().toString());
        assertEquals("[Alert]", prefs.getLevelsOfConsciousness().toString());
        assertTrue(prefs.hasReportAccess() && prefs.hasReferenceData());
        assertFalse(prefs.isMainUpdateDue() || prefs.isPhysicianUpdateDue());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void nothingIsLoadedAgainUntilTheDateChanges() {
        openMainScreen();
        final ActivityController<MainActivity> again = openMainScreen();
        // The second opening found nothing due, so each endpoint was asked once.
        assertEquals(1, requests("get_user_rights"));
        assertEquals(1, requests("get_level_of_consciousness"));

        // The date-change broadcast, handled once the looper idles, makes the data due again;
        // pausing and resuming the open screen then triggers the second load.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(getMainLooper()).idle();
        again.pause().resume();
        awaitLoad();
        assertEquals(2, requests("get_user_rights"));
        assertEquals(2, requests("get_level_of_consciousness"));
    }
}
