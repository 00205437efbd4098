/*
 * Checks the MIS hub and the LAS screens reached from it: work lists by machine, sample or
 * section, the rows of a master list, regenerating a row, machine results and their raw strings,
 * and machine test matching. Each test sets the canned server answers first, signs in with the LAS
 * right and either taps through from the hub or builds a search screen directly. Screens are
 * chained through next, and lists are read through row, which waits for the row to be bound.
 * Assertions check both what is shown and the exact path, query or body of each numbered server
 * request.
 */
package org.qualavik.medicareskm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutterActivity;
import org.qualavik.medicareskm.components.mis.components.las.views.MachineResultsSearchByActivity;
import org.qualavik.medicareskm.components.mis.components.las.views.MachineTestMatchActivity;
import org.qualavik.medicareskm.components.mis.components.las.views.WorkListActivity;
import org.qualavik.medicareskm.components.mis.views.MisMenuActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The MIS hub and the LAS machine work lists. */
public class LasTest extends ServerTest {
    /**
     * One master row shared by several tests; its sample id S-100 feeds the detail query, and its
     * section 12 and serial 3 are the values the regenerate test expects back in the request body.
     */
    private static final String MASTER = "[{\"SAMPLE_ID\": \"S-100\", \"SECTION_NO\": \"12\", \"SERIAL_NO\": \"3\", \"MRNO\": \"1001\","
            + " \"NAME\": \"ALI KHAN\", \"MACHINE_ID\": \"7\", \"CPT_ID\": \"85025\"}]";

    private static Activity hub(String... rights) throws Exception {
        signIn(rights);
        final Activity hub = Robolectric.buildActivity(MisMenuActivity.class).setup().get();
        // Idles for three seconds of looper time so delayed work the hub posts has run before
        // tiles are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return hub;
    }

    /** The row at position, once the list has loaded it. */
    private static View row(Activity activity, int position) {
        final RecyclerView list = activity.findViewById(R.id.app_list);
        // findViewHolderForAdapterPosition gives null until the list has loaded and bound that
        // position, so the wait covers slow server answers.
        Dart.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the dialog in front. */
    private static String message() {
        final TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Returns an empty string when the front dialog has no message view, so a polling check
        // like contains can run before the message appears.
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void lasShowsOnlyWithItsRight() throws Exception {
        Activity hub = hub(User.Right.LAS);
        assertTrue(seen(hub.findViewById(R.id.machine_work_list)) && seen(hub.findViewById(R.id.device_info)));
        // With MIS_MENU alone, the LAS title and work-list tile are hidden, yet device info still
        // shows, so that tile does not depend on the LAS right.
        hub = hub(User.Right.MIS_MENU);
        assertFalse(hub.findViewById(R.id.machine_work_list).isShown() || hub.findViewById(R.id.title_las).isShown());
        assertTrue(seen(hub.findViewById(R.id.device_info)));
    }

    @Test
    public void deviceInfoOpensItsFlutterScreen() throws Exception {
        final Activity hub = hub(User.Right.MIS_MENU);
        tap(hub.findViewById(R.id.device_info));
        assertEquals("/deviceSearch", shownRoute());
        assertEquals(AppFlutterActivity.class.getName(), started(hub).getComponent().getClassName());
    }

    @Test
    public void theWorkListOfAPickedMachineOpensWithItsTests() throws Exception {
        answer("las/get_machine_ids", ok("[{\"MACHINE_ID\": \"7\", \"DESCRIPTION\": \"ANALYZER\"}, {\"MACHINE_ID\": \"9\", \"DESCRIPTION\": \"COUNTER\"}]"));
        answer("las/get_work_list_master", ok(MASTER));
        answer("las/get_work_list_detail", ok("[{\"SAMPLE_ID\": \"S-100\", \"ANALYTE_CODE\": \"HB\", \"TEST_DESC\": \"HAEMOGLOBIN\", \"SECTION_NO\": \"12\"}]"));
        final Activity hub = hub(User.Right.LAS);
        tap(hub.findViewById(R.id.machine_work_list));
        final Activity search = next(hub);
        final AutoCompleteTextView machine = search.findViewById(R.id.input_search_machine_id);
        // The machine list comes from the first server request, so the adapter exists only after
        // that answer arrives.
        Dart.idleUntil(() -> machine.getAdapter() != null);
        assertEquals("9 - COUNTER", machine.getAdapter().getItem(1).toString());

        machine.showDropDown();
        // Idling after showDropDown lets the popup list be created before a row is selected in it.
        shadowOf(getMainLooper()).idle();
        machine.setListSelection(1);
        // Completion writes only the machine id of the picked item into the field, here "9" and
        // not "9 - COUNTER".
        machine.performCompletion();
        assertEquals("9", machine.getText().toString());
        // Overwriting the field with 7 makes the search use a typed id, which the master query
        // then shows as P_MACHINE_ID=7.
        machine.setText("7");
        tap(search.findViewById(R.id.btn_search_work_list));
        final Activity master = next(search);
        assertEquals("ALI KHAN", text(row(master, 0), R.id.text_patient_name));
        assertEquals("P_MACHINE_ID=7", server.requests.get(1).query);

        tap(row(master, 0));
        final Activity detail = next(master);
        assertEquals("Analyte HB HAEMOGLOBIN", text(row(detail, 0), R.id.text_analyte_code));
        assertEquals("/rest/las/get_work_list_detail", server.requests.get(2).path);
        // The detail request combines the machine id from the search with the sample id of the
        // tapped master row.
        assertEquals("P_MACHINE_ID=7&P_SAMPLE_ID=S-100", server.requests.get(2).query);
    }

    @Test
    public void theFirstFilledFieldIsSearchedUpperCased() throws Exception {
        answer("las/get_work_list_by_sample_id", ok(MASTER));
        answer("las/get_work_list_by_section_no", ok("[]"));
        signIn(User.Right.LAS);
        final Activity search = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.input_section_no)).setText("12");
        ((EditText) search.findViewById(R.id.input_sample_id)).setText("s-100");
        // Both fields are filled, but only the sample id is sent, upper-cased from s-100 to S-100;
        // it is the second request the server sees.
        tap(search.findViewById(R.id.btn_search_work_list));
        assertEquals("ALI KHAN", text(row(next(search), 0), R.id.text_patient_name));
        assertEquals("/rest/las/get_work_list_by_sample_id?P_SAMPLE_ID=S-100", server.requests.get(1).path + "?" + server.requests.get(1).query);

        ((EditText) search.findViewById(R.id.input_sample_id)).setText("");
        tap(search.findViewById(R.id.btn_search_work_list));
        final Activity empty = next(search);
        // The third request may arrive after the next screen starts, so the wait comes before its
        // path is read.
        Dart.idleUntil(() -> server.requests.size() > 2);
        assertEquals("/rest/las/get_work_list_by_section_no?P_SECTION_NO=12", server.requests.get(2).path + "?" + server.requests.get(2).query);
        // The empty answer from the section search shows the empty-list text instead of rows.
        assertTrue(seen(empty.findViewById(R.id.text_empty)));
    }

    @Test
    public void regeneratingSendsSectionAndSerialInTheirOwnFields() throws Exception {
        answer("las/get_work_list_master", ok(MASTER));
        answer("las/regenerate_work_list", "{\"status\": true, \"message\": \"Work list regenerated.\", \"tag\": \"\", \"result\": \"\"}");
        signIn(User.Right.LAS);
        final Activity master = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        ((EditText) master.findViewById(R.id.input_search_machine_id)).setText("7");
        tap(master.findViewById(R.id.btn_search_work_list));
        final Activity list = next(master);
        // The regenerate button sits inside the row, and a confirm dialog stands between the tap
        // and the request.
        tap(row(list, 0).findViewById(R.id.regenerate_work_list));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dart.idleUntil(() -> message().contains("Work list regenerated."));

        assertEquals("Work list regenerated.", message());
        final JSONObject body = new JSONObject(server.requests.get(2).body);
        // Section and serial number go in as separate body fields, taken from the row (12 and 3 in
        // MASTER).
        assertEquals("12", body.getString("P_SECTION_NO"));
        assertEquals("3", body.getString("P_SERIAL_NO"));
    }

    @Test
    public void machineResultsLeadToTheRawMachineString() throws Exception {
        answer("las/get_temp_machine_results", ok("[{\"MACHINE_ID\": \"7\", \"SAMPLE_ID\": \"S-100\", \"TEST_ID\": \"HB\", \"TEST_VALUE\": \"13.5\","
                + " \"TEST_VALUE_UNIT\": \"g/dL\", \"STRING_ID\": \"501\", \"SECTION_NO\": \"12\", \"RESULT_DATE\": \"2026-12-16T08:30:00\"}]"));
        answer("las/get_string_detail", ok("[{\"STRING_ID\": \"501\", \"MACHINE_ID\": \"7\", \"STRING_READ\": \"R|1|HB^13.5|g/dL\"}]"));
        signIn(User.Right.LAS);
        final Activity search = Robolectric.buildActivity(MachineResultsSearchByActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.input_machine_id)).setText("7");
        ((EditText) search.findViewById(R.id.input_sample_or_section)).setText("S-100");
        // The search here runs from a menu item, not from a button.
        shadowOf(search).clickMenuItem(R.id.action_find_machine_results);
        final Activity results = next(search);
        assertEquals("13.5", text(row(results, 0), R.id.text_test_result));
        // This is request 0, so opening this search screen sent nothing, and P_IS_SECTION=false
        // comes along with the typed sample id.
        assertEquals("P_MACHINE_ID=7&P_SAMPLE_ID=S-100&P_IS_SECTION=false", server.requests.get(0).query);

        tap(row(results, 0));
        final Activity string = next(results);
        final TextView read = string.findViewById(R.id.machine_string);
        Dart.idleUntil(() -> read.getText().length() > 0);
        assertEquals("R|1|HB^13.5|g/dL", read.getText().toString());
        // The string request uses STRING_ID 501 from the tapped result row.
        assertEquals("P_STRING_ID=501", server.requests.get(1).query);
    }

    @Test
    public void aMachineStringIdTypedInTheSearchOpensItOrSaysNoneIsFound() throws Exception {
        answer("las/get_string_detail", ok("[]"));
        signIn(User.Right.LAS);
        final Activity search = Robolectric.buildActivity(MachineResultsSearchByActivity.class).setup().get();
        final EditText field = search.findViewById(R.id.input_machine_string);
        field.setText("999");
        // The search action from the keyboard on the string field opens the string screen
        // directly, skipping the results list.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TextView read = next(search).findViewById(R.id.machine_string);
        Dart.idleUntil(() -> read.getText().length() > 0);
        // An empty array from the server is shown as the text No String Found.
        assertEquals("No String Found", read.getText().toString());
        assertEquals("P_STRING_ID=999", server.requests.get(0).query);
    }

    @Test
    public void machineTestMatchingListsTheMachinesTests() throws Exception {
        answer("las/get_machine_test_match", ok("[{\"MACHINE_TEST_ID\": \"HGB\", \"PATHOLOGY_TEST_ID\": \"P-20\", \"MACHINE_TEST_DESCRIPTION\": \"HEMOGLOBIN\","
                + " \"PATH_TEST_DESCRIPTION\": \"HAEMOGLOBIN\", \"ACTIVE\": \"Y\"}]"));
        signIn(User.Right.LAS);
        // The machine id comes in as an intent extra, and the screen sends it as its only query
        // parameter when it opens.
        final Activity match = Robolectric.buildActivity(MachineTestMatchActivity.class,
                new Intent().putExtra("P_MACHINE_ID", "7")).setup().get();
        assertEquals("HAEMOGLOBIN", text(row(match, 0), R.id.text_path_test_desc));
        assertEquals("/rest/las/get_machine_test_match", server.requests.get(0).path);
        assertEquals("P_MACHINE_ID=7", server.requests.get(0).query);
    }
}
