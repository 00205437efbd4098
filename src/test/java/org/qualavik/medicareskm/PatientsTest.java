/*
 * Covers the patient lists that Flutter routes open through navigateToNative, their columns,
 * sorting and a tap on a patient. Its static helpers are shared by the other test classes.
 * signedInLauncher stores the user, route opens a screen, column reads a list's texts, and
 * lastNavigation reads what reached the second engine. The stubbed PATIENTS reply comes in MRNO
 * order 300, 100, 200, so the order of the rows shows the screen's own sort.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.apputils.models.GetObject;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.components.physician.views.PatientsActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The patient lists that the Flutter routes open, their sorting and a tap on a patient. */
@Config(qualifiers = "w400dp-h2000dp")
public class PatientsTest extends ServerTest {
    /**
     * The P_MRNO, P_LOCATION_ID and P_ORGANIZATION_ID values reappear as 10000000000001, 001 and 1
     * in the request queries checked below.
     */
    static final String USER = "{\"P_MRNO\": \"10000000000001\", \"NAME\": \"SAMPLE DOCTOR\", \"P_LOCATION_ID\": \"001\","
            + " \"P_ORGANIZATION_ID\": \"1\", \"P_ORDER_LOCATION_ID\": \"W1\"}";
    /**
     * Only adam has a consultant, and his name is lower case. The rows show "Adam" and "Dr One",
     * so they reveal how the screen capitalises these fields.
     */
    static final String PATIENTS = "[{\"MRNO\": \"300\", \"NAME\": \"adam\", \"BED_DESC\": \"C-9\", \"FLOOR_NAME\": \"Ward 1\","
            + " \"CONSULTANT_NAME\": \"DR ONE\"}, {\"MRNO\": \"100\", \"NAME\": \"Cara\", \"BED_DESC\": \"B-1\", \"FLOOR_NAME\": \"Ward 1\"},"
            + " {\"MRNO\": \"200\", \"NAME\": \"Bob\", \"BED_DESC\": \"A-5\", \"FLOOR_NAME\": \"Ward 2\"}]";
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        launcher = signedInLauncher();
    }

    /** The launcher with the sample staff user stored, once the Flutter engines are ready. */
    static Activity signedInLauncher() throws Exception {
        // setup() runs the activity through to resumed; the user is stored afterwards on the built
        // launcher.
        final Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        new Prefs(launcher).setUser(new User(new JSONObject(USER)));
        // Advances the main looper clock by three seconds, running delayed work due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return launcher;
    }

    /** Sends navigateToNative {route, id, arguments} and starts the screen that it opens. */
    static Activity route(Activity launcher, String route, String id, Object arguments) throws Exception {
        // HashMap is used because it accepts the null arguments that several tests pass.
        final Map<String, Object> args = new HashMap<>();
        args.put("route", route);
        args.put("id", id);
        args.put("arguments", arguments);
        // The call must answer true before next(launcher) reads the screen it started.
        assertEquals(true, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "navigateToNative", args));
        return next(launcher);
    }

    /** The texts of view id in the rows of the screen's list, once the list has rows. */
    static List<String> column(Activity screen, int id) {
        final RecyclerView list = screen.findViewById(R.id.app_list);
        // Waits for an adapter with items, then idles so layout turns them into child views. Only
        // attached rows are read, which is why the window is tall.
        Dart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            final TextView text = list.getChildAt(i).findViewById(id);
            // A hidden or zero-height text gives "-" rather than its text, so a hidden column
            // ("-") is told apart from an empty one (""), as in the unit-wise and seen lists.
            texts.add(text.isShown() && text.getHeight() > 0 ? text.getText().toString() : "-");
        }
        return texts;
    }

    /** The route arguments of the last navigateTo that reached the Flutter side. */
    static String lastNavigation(String route) {
        final List<MethodCall> calls = AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart;
        // Takes the last call, so this throws if nothing has been sent; call it only after waiting
        // for a navigation.
        final MethodCall call = calls.get(calls.size() - 1);
        assertEquals(route, ((Map<?, ?>) call.arguments).get("route"));
        return String.valueOf(((Map<?, ?>) call.arguments).get("arguments"));
    }

    @Test
    public void nurseWiseListShowsThePatientsByMrNumberAndATapOpensThePatient() throws Exception {
        answer("patients/get_nurse_wise_patients", ok(PATIENTS));
        answer("patients/is_authorized", ok("true"));

        final Activity screen = route(launcher, "patients", "nurseWise", null);
        // Sorted by MR number by default: the reply order 300, 100, 200 becomes 100, 200, 300.
        assertEquals(List.of("100", "200", "300"), column(screen, R.id.text_patient_mrno));
        assertEquals(List.of("Ward 1", "Ward 2", "Ward 1"), column(screen, R.id.text_unit_name));
        assertEquals(List.of("", "", "Dr One"), column(screen, R.id.text_consultant_name));
        assertEquals("/rest/patients/get_nurse_wise_patients", server.requests.get(0).path);
        assertTrue(server.requests.get(0).query, server.requests.get(0).query.startsWith("P_NURSE_MRNO=10000000000001&"));

        ((RecyclerView) screen.findViewById(R.id.app_list)).getChildAt(1).performClick();
        // Row 1 is MRNO 200 after sorting; the tap first asks is_authorized, then navigates.
        Dart.idleUntil(() -> server.requests.size() == 2 && !AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart.isEmpty());
        assertEquals("/rest/patients/is_authorized", server.requests.get(1).path);
        assertEquals("200", new JSONObject(lastNavigation("/clinicalMenu")).getString("MRNO"));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles so the re-sort posted by the click is applied before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String query(int index) {
        return server.requests.get(index).path + "?" + server.requests.get(index).query;
    }

    @Test
    public void admittedListsSortByTheChosenColumnBothWays() throws Exception {
        answer("patients/get_admitted_patients", ok(PATIENTS));
        column(route(launcher, "patients", "allAdmitted", null), R.id.text_patient_mrno);
        // allAdmitted sends the literal text null as P_CONSULTANT_MRNO, while ownAdmitted below
        // sends the user's number.
        assertTrue(query(0), query(0).startsWith("/rest/patients/get_admitted_patients?P_CONSULTANT_MRNO=null&P_LOCATION_ID=001&"));

        final Activity screen = route(launcher, "patients", "ownAdmitted", null);
        assertEquals(List.of("100", "200", "300"), column(screen, R.id.text_patient_mrno));
        assertTrue(query(1), query(1).startsWith("/rest/patients/get_admitted_patients?P_CONSULTANT_MRNO=10000000000001&"));
        click(screen, R.id.radio_sort_by_name);
        assertEquals(List.of("Adam", "Bob", "Cara"), column(screen, R.id.text_patient_name));
        click(screen, R.id.radio_sort_by_bed);
        assertEquals(List.of("A-5", "B-1", "C-9"), column(screen, R.id.text_patient_bed_id));
        // view_sort_order flips to descending: the beds become C-9, B-1, A-5.
        click(screen, R.id.view_sort_order);
        assertEquals(List.of("C-9", "B-1", "A-5"), column(screen, R.id.text_patient_bed_id));
        // The descending order stays when the sort column changes, so names become Cara, Bob, Adam
        // and MR numbers 300, 200, 100.
        click(screen, R.id.radio_sort_by_name);
        assertEquals(List.of("Cara", "Bob", "Adam"), column(screen, R.id.text_patient_name));
        click(screen, R.id.radio_sort_by_mrno);
        assertEquals(List.of("300", "200", "100"), column(screen, R.id.text_patient_mrno));
    }

    @Test
    public void unitWiseListAsksForTheUnitAndHidesTheUnitRow() throws Exception {
        answer("patients/get_admitted_patients", ok(PATIENTS));
        final Activity screen = route(launcher, "patients", "unitWise", Dart.fromJson("{\"ORDER_LOCATION_ID\": \"U7\", \"DESCRIPTION\": \"Ward 7\"}"));
        // Every row hides its unit text on the unit-wise list.
        assertEquals(List.of("-", "-", "-"), column(screen, R.id.text_unit_name));
        assertTrue(query(0), query(0).contains("P_CONSULTANT_MRNO=null&P_LOCATION_ID=001&P_ORDER_LOCATION_ID=U7&"));
    }

    @Test
    public void clinicWiseListShowsTheClinicsPatientsWithoutBedSort() throws Exception {
        answer("patients/get_clinic_wise_patients", ok(PATIENTS));
        final Activity screen = route(launcher, "patients", "clinicWise", Dart.fromJson("{\"CLINIC_ID\": \"C1\", \"NAME\": \"Eye clinic\"}"));
        assertEquals(List.of("100", "200", "300"), column(screen, R.id.text_patient_mrno));
        assertEquals(List.of("", "", "Dr One"), column(screen, R.id.text_consultant_name));
        // The clinic-wise list hides the bed sort option.
        assertEquals(View.GONE, screen.findViewById(R.id.radio_sort_by_bed).getVisibility());
        assertTrue(screen.findViewById(R.id.view_clinic_patient_select).isShown());
        assertTrue(query(0), query(0).startsWith("/rest/patients/get_clinic_wise_patients?P_CLINIC_ID=C1&P_LOCATION_ID=001&P_ORGANIZATION_ID=1&"));
    }

    @Test
    public void seenListsAskForOneDayOrSevenAndShowNoConsultant() throws Exception {
        answer("patients/get_last_seen_patients", ok(PATIENTS));
        final Activity screen = route(launcher, "patients", "last24Hours", null);
        assertEquals(List.of("100", "200", "300"), column(screen, R.id.text_patient_mrno));
        // The seen lists hide the consultant text in every row.
        assertEquals(List.of("-", "-", "-"), column(screen, R.id.text_consultant_name));
        route(launcher, "patients", "last7Days", null);
        // This second screen is not read through column, so the test waits for its request
        // directly.
        Dart.idleUntil(() -> server.requests.size() == 2);
        assertTrue(query(0), query(0).startsWith("/rest/patients/get_last_seen_patients?P_SEEN_BY=10000000000001&P_SEEN_DURATION=1&"));
        assertTrue(query(1), query(1).contains("P_SEEN_DURATION=7&"));
    }

    @Test
    public void specialityWiseListAsksForTheSpeciality() throws Exception {
        answer("patients/get_speciality_wise_patients", ok(PATIENTS));
        // Opened through the static helper rather than a Flutter route; its GetObject id and the
        // W2 unit appear in the query.
        PatientsActivity.openSpecialityWisePatients(launcher, new GetObject("S4", "Cardiology"), "W2");
        assertEquals(List.of("100", "200", "300"), column(next(launcher), R.id.text_patient_mrno));
        assertTrue(query(0), query(0).startsWith("/rest/patients/get_speciality_wise_patients?P_SPECIALTY_ID=S4&P_LOCATION_ID=001&P_ORDER_LOCATION_ID=W2&"));
    }
}
