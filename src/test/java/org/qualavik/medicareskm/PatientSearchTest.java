/*
 * Checks patient search by phone and by advanced search, and the physician hub's MR number dialog,
 * against stubbed replies. Each test stubs the endpoints, drives views, and waits with
 * Dart.idleUntil on the count of server.requests or on what reached the second Flutter engine. A
 * found patient shows up as a /clinicalMenu navigation whose arguments carry its MRNO. An unknown
 * one leaves sentToDart empty and keeps the dialog open with an error.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.data.models.MainMenu;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Patient search by phone and advanced search, and one patient by MR number with its reason and converted-MRNO replies. */
@Config(qualifiers = "w400dp-h2000dp")
public class PatientSearchTest extends ServerTest {
    /**
     * The get_patient checks below expect P_MRNO=200&P_LOCATION_ID=001, which come from this
     * reply's MRNO and LOCATION_ID.
     */
    private static final String PATIENT = "{\"MRNO\": \"200\", \"NAME\": \"Bob\", \"LOCATION_ID\": \"001\"}";
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        launcher = PatientsTest.signedInLauncher();
    }

    /**
     * Pre-order depth-first walk, so the outermost SearchView is returned first; it returns null
     * if the tree has none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Idles first so the screen's views exist before the query is set. Passing true to setQuery
     * submits it. The requests argument is the total expected so far, not the count for this
     * search, so the second search waits for 2.
     */
    private void search(Activity screen, String query, int requests) {
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the query is what sends the search request that the wait below counts.
        searchView(screen.getWindow().getDecorView()).setQuery(query, true);
        Dart.idleUntil(() -> server.requests.size() == requests);
    }

    private void tapFirstRow(Activity screen) {
        // Called only for its wait: it returns once the list has rows, so the click lands on a
        // bound row.
        PatientsTest.column(screen, R.id.text_patient_mrno);
        ((RecyclerView) screen.findViewById(R.id.app_list)).getChildAt(0).performClick();
    }

    private String request(int index) {
        // The string form starts with the method and path, as in "GET /rest/...?...", which the
        // assertions compare by prefix.
        return server.requests.get(index).toString();
    }

    @Test
    public void phoneSearchMatchesTheStartOrTheEndAsChosenAndOpensThePatient() throws Exception {
        answer("patients/get_patients_by_phone", ok("[" + PATIENT + "]"));
        answer("patients/get_patient", ok(PATIENT));
        final Activity screen = PatientsTest.route(launcher, "patientSearch", "phone", null);

        // The starts radio puts the encoded % (%25) after the number, giving 0300%25; the ends
        // radio puts it in front, giving %250300.
        screen.findViewById(R.id.radio_phone_starts).performClick();
        search(screen, "0300", 1);
        assertEquals("GET /rest/patients/get_patients_by_phone?P_PHONE_NUMBER=0300%25", request(0));
        screen.findViewById(R.id.radio_phone_ends).performClick();
        search(screen, "0300", 2);
        assertEquals("GET /rest/patients/get_patients_by_phone?P_PHONE_NUMBER=%250300", request(1));
        assertEquals(List.of("Bob"), PatientsTest.column(screen, R.id.text_patient_name));

        tapFirstRow(screen);
        // The tap's navigation is detected by anything reaching the second engine.
        Dart.idleUntil(() -> !AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart.isEmpty());
        assertTrue(request(2), request(2).startsWith("GET /rest/patients/get_patient?P_MRNO=200&P_LOCATION_ID=001&P_CALLING_USER_MRNO=10000000000001"));
        assertEquals("200", new JSONObject(PatientsTest.lastNavigation("/clinicalMenu")).getString("MRNO"));
    }

    @Test
    public void advancedSearchSendsNameAndAgesAndAnUnknownPatientOpensNothing() throws Exception {
        answer("patients/get_patients_by_advanced_search", ok("[" + PATIENT + "]"));
        // An empty JSON string as the patient reply means no patient, so the tap below must send
        // nothing to Flutter.
        answer("patients/get_patient", ok("\"\""));
        final Activity screen = PatientsTest.route(launcher, "patientSearch", "advanced", null);

        search(screen, "Bob", 1);
        final JSONObject body = new JSONObject(server.requests.get(0).body);
        assertEquals("/rest/patients/get_patients_by_advanced_search", server.requests.get(0).path);
        assertEquals("Bob", body.getString("P_PATIENT_NAME"));
        assertTrue(body.has("P_AGE_FROM") && body.has("P_AGE_TO"));
        assertEquals(List.of("Bob"), PatientsTest.column(screen, R.id.text_patient_name));

        tapFirstRow(screen);
        // Waits for the get_patient request, then idles so its reply has been handled before the
        // empty check.
        Dart.idleUntil(() -> server.requests.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart.isEmpty());
    }

    /**
     * Opens the hub, taps select_by_mrno, types the number and presses OK. It returns the dialog
     * so callers can check its input error and whether it still shows.
     */
    private AlertDialog mrNumberDialog(String mrNumber) throws Exception {
        MainMenu.Item.PHYSICIAN_MENU.select(launcher);
        next(launcher).findViewById(R.id.select_by_mrno).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog).setText(mrNumber);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static EditText findEditText(AlertDialog dialog) {
        return (EditText) findFirst(dialog.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Same pre-order walk as searchView, for any view class.
     */
    private static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anUnknownMrNumberShowsTheDialogsError() throws Exception {
        answer("patients/get_patient", ok("\"\""));
        final AlertDialog dialog = mrNumberDialog("999");
        final EditText input = findEditText(dialog);
        Dart.idleUntil(() -> input.getError() != null);
        assertEquals(launcher.getString(R.string.error_mr_number_invalid), String.valueOf(input.getError()));
        assertTrue(dialog.isShowing());
        assertTrue(AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart.isEmpty());
    }

    @Test
    public void aReasonIsAskedAndSentAndAConvertedMrNumberIsFetchedAgain() throws Exception {
        // A failed reply with this message makes the app ask for a reason; the wait below looks
        // for a dialog holding input_reason.
        answer("patients/get_patient", failed("Confidential record, please type your reason"));
        mrNumberDialog("200");
        Dart.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input_reason) != null);
        final AlertDialog reasonDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK with an empty reason sends nothing, which is why only one request is counted.
        reasonDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, server.requests.size());
        ((EditText) reasonDialog.findViewById(R.id.input_reason)).setText("ward round");
        // The stub changes before the second press, so the resend succeeds; the reason goes out
        // URL-encoded as P_CHECK_REASON=ward%20round.
        answer("patients/get_patient", ok(PATIENT));
        reasonDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dart.idleUntil(() -> !reasonDialog.isShowing());
        assertTrue(server.requests.get(1).query, server.requests.get(1).query.endsWith("P_MRNO=200&P_LOCATION_ID=001&P_CALLING_USER_MRNO=10000000000001&P_CHECK_REASON=ward%20round"));
        assertEquals("200", new JSONObject(PatientsTest.lastNavigation("/clinicalMenu")).getString("MRNO"));

        // A reply with status false and result 400 marks MR number 300 as converted. The app shows
        // another dialog, and its OK fetches 400, which is request 3 after the first get_patient,
        // the one with the reason and the one for 300.
        answer("patients/get_patient", "{\"status\": false, \"message\": \"MR number 300 was converted to 400\", \"tag\": \"\", \"result\": \"400\"}");
        final AlertDialog mrDialog = mrNumberDialog("300");
        Dart.idleUntil(() -> ShadowDialog.getLatestDialog() != mrDialog);
        answer("patients/get_patient", ok("{\"MRNO\": \"400\", \"NAME\": \"Dan\"}"));
        // The converted-number dialog may be either AlertDialog class, so both are handled.
        final android.app.Dialog converted = ShadowDialog.getLatestDialog();
        (converted instanceof AlertDialog ? ((AlertDialog) converted).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) converted).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Waits on the navigation carrying 400, because the earlier /clinicalMenu navigation for
        // 200 is also in sentToDart.
        Dart.idleUntil(() -> PatientsTest.lastNavigation("/clinicalMenu").contains("400"));
        assertTrue(server.requests.get(3).query, server.requests.get(3).query.startsWith("P_MRNO=400&"));
        assertEquals("400", new JSONObject(PatientsTest.lastNavigation("/clinicalMenu")).getString("MRNO"));
    }
}
