/*
 * Tests the marketing screens for a signed-in user holding the marketing and donor rights, opening
 * most screens through the navigateToNative Flutter route. Searchable fields are filled with
 * pick(), which taps a field and fires the search list's item click, and tooltip() reads
 * validation messages from the latest popup window. Request counts show which loads have finished:
 * the registration form makes four on opening, picking a home city makes a fifth for its areas,
 * and registering posts a sixth. Donor searches check the query sent and the rows shown. Tapping a
 * result leads either to a native donations screen or to a Flutter route on the second engine.
 */
package org.qualavik.medicareskm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.components.marketing.views.DonationsActivity;
import org.qualavik.medicareskm.components.marketing.views.DonorRegistrationActivity;
import org.qualavik.medicareskm.components.marketing.views.MarketingMenuActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The marketing hub, donor registration, donor search and donor profiling. */
public class MarketingTest extends ServerTest {
    /**
     * A donor record with an empty phone and email, so its search row shows the address but hides
     * the email.
     */
    static final String DONOR = "{\"DONOR_ID\": \"5001\", \"DEAR_NAME\": \"AMNA RAZA\", \"HOME_ADDRESS\": \"12 Mall Road, Lahore\","
            + " \"PHONE_NO\": \"\", \"EMAIL\": \"\", \"MOBILE\": \"03001234567\", \"DONOR_TYPE_ID\": \"1\"}";
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        // Signs in with all three rights before the launcher starts, then gives start-up three
        // seconds of looper time.
        signIn(User.Right.MARKETING_MENU, User.Right.DONOR_DONATION, User.Right.DONOR_PROFILING);
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Opens a native screen through the Flutter route, as the Dart side does. */
    private Activity route(String route) throws Exception {
        final Map<String, Object> args = new HashMap<>();
        args.put("route", route);
        // navigateToNative must answer true, and the screen it started is then taken from the
        // launcher.
        assertEquals(true, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "navigateToNative", args));
        return next(launcher);
    }

    /** Picks a suggestion for a field the way a tap on the search list does. */
    static void pick(Activity screen, int field, int position) {
        settle();
        tap(screen.findViewById(field));
        final AutoCompleteTextView search = screen.findViewById(androidx.appcompat.R.id.search_src_text);
        // The listener is called directly, with the position passed as both position and id and
        // null for the list and row views.
        search.getOnItemClickListener().onItemClick(null, null, position, position);
        // Idling lets the pick take effect before the caller reads the field.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Text of the most recent popup window, where the screens show their validation and search
     * messages.
     */
    static String tooltip() {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Signs in with only the given rights and builds the hub directly, so each call tests one
     * combination of rights.
     */
    private static Activity hub(String... rights) throws Exception {
        signIn(rights);
        final Activity hub = Robolectric.buildActivity(MarketingMenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return hub;
    }

    /**
     * Visibility of the register, add-donation and profiling tiles, in that order.
     */
    private static boolean[] tiles(Activity hub) {
        return new boolean[]{seen(hub.findViewById(R.id.register_donor)), seen(hub.findViewById(R.id.add_donation)), seen(hub.findViewById(R.id.donor_profiling))};
    }

    /**
     * The donation right shows register and add donation, the profiling right shows only
     * profiling, and the marketing right alone hides the donor section. The add-donation and
     * profiling tiles start screens that are told apart by their title extra.
     */
    @Test
    public void theHubShowsTheDonorTilesThatTheRightsAllow() throws Exception {
        assertTrue(java.util.Arrays.equals(new boolean[]{true, true, false}, tiles(hub(User.Right.DONOR_DONATION))));
        assertTrue(java.util.Arrays.equals(new boolean[]{false, false, true}, tiles(hub(User.Right.DONOR_PROFILING))));
        assertFalse(hub(User.Right.MARKETING_MENU).findViewById(R.id.view_donor_donation).isShown());

        final Activity hub = hub(User.Right.DONOR_DONATION, User.Right.DONOR_PROFILING);
        tap(hub.findViewById(R.id.register_donor));
        assertEquals(DonorRegistrationActivity.class.getName(), started(hub).getComponent().getClassName());
        tap(hub.findViewById(R.id.add_donation));
        assertEquals(R.string.title_donation, started(hub).getIntExtra("org.qualavik.medicareskm.Title", 0));
        tap(hub.findViewById(R.id.donor_profiling));
        assertEquals(R.string.title_donor_profiling, started(hub).getIntExtra("org.qualavik.medicareskm.Title", 0));
    }

    /** The registration form, once its four lists have come in. */
    private Activity registrationForm() throws Exception {
        // Five replies are put in place, but only four lists load on opening; the area reply
        // serves the load that follows picking a city.
        answer("marketing/get_donor_titles", ok("[{\"TITLE_ID\": \"2\", \"DONOR_TITLE\": \"Mrs.\"}]"));
        answer("marketing/get_countries", ok("[{\"COUNTRY_ID\": \"1\", \"COUNTRY_NAME\": \"PAKISTAN\"}, {\"COUNTRY_ID\": \"44\", \"COUNTRY_NAME\": \"UNITED KINGDOM\"}]"));
        answer("marketing/get_cities", ok("[{\"TEHSIL_ID\": \"77\", \"TEHSIL\": \"LAHORE CITY\", \"COUNTRY_ID\": \"1\", \"STATE_ID\": \"3\", \"DISTRICT_ID\": \"9\"}]"));
        answer("marketing/get_donor_types", ok("[{\"DONOR_TYPE_ID\": \"1\", \"DESCRIPTION\": \"Male\"}, {\"DONOR_TYPE_ID\": \"2\", \"DESCRIPTION\": \"Female\"}]"));
        answer("marketing/get_area", ok("[{\"AREA_ID\": \"501\", \"DESCRIPTION\": \"GULBERG\"}]"));
        final Activity form = route("registerDonor");
        // Waits for the four loads and for the latest dialog to close.
        Dart.idleUntil(() -> server.requests.size() == 4 && !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /**
     * Picking the city sends that city entry's tehsil, district, state and country IDs as the area
     * query. The post carries the picked title and area IDs, with the newsletter flag left at N.
     * The success message quotes the DONOR_ID from the reply.
     */
    @Test
    public void aRegisteredDonorGetsTheirDonorId() throws Exception {
        answer("marketing/post_donor", ok(DONOR));
        final Activity form = registrationForm();
        pick(form, R.id.select_title, 0);
        type(form, R.id.input_first_name, "Amna");
        type(form, R.id.input_last_name, "Raza");
        type(form, R.id.input_mobile, "03001234567");
        pick(form, R.id.select_home_city, 0);
        Dart.idleUntil(() -> server.requests.size() == 5 && !ShadowDialog.getLatestDialog().isShowing());
        pick(form, R.id.select_home_area, 0);
        assertEquals("GULBERG", text(form, R.id.select_home_area));
        tap(form.findViewById(R.id.btn_register_donor));
        Dart.idleUntil(() -> server.requests.size() == 6 && ShadowDialog.getLatestDialog().isShowing());

        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .contains("Donor registered successfully with Donor ID 5001"));
        assertEquals("TEHSIL=77&DISTRICT=9&STATE=3&COUNTRY=1", server.requests.get(4).query);
        final JSONObject body = new JSONObject(server.requests.get(5).body);
        assertEquals("Amna", body.getString("P_FIRST_NAME"));
        assertEquals("2", body.getString("P_TITLE_ID"));
        assertEquals("77", body.getString("P_TEHSIL_ID"));
        assertEquals("501", body.getString("P_AREA_ID"));
        assertEquals("03001234567", body.getString("P_MOBILE"));
        assertEquals("N", body.getString("P_NEWS_LETTER"));
    }

    /**
     * Picking a different home country after the city and area clears both, so the post sends
     * empty tehsil and area IDs alongside the typed foreign city.
     */
    @Test
    public void anotherHomeCountryDropsTheCityAndAreaPickedBefore() throws Exception {
        answer("marketing/post_donor", ok(DONOR));
        final Activity form = registrationForm();
        type(form, R.id.input_first_name, "Amna");
        type(form, R.id.input_mobile, "03001234567");
        pick(form, R.id.select_home_city, 0);
        Dart.idleUntil(() -> server.requests.size() == 5 && !ShadowDialog.getLatestDialog().isShowing());
        pick(form, R.id.select_home_area, 0);
        pick(form, R.id.select_home_country, 1);
        type(form, R.id.input_foreign_city, "LONDON");
        tap(form.findViewById(R.id.btn_register_donor));
        Dart.idleUntil(() -> server.requests.size() == 6);

        final JSONObject body = new JSONObject(server.requests.get(5).body);
        assertEquals("", body.getString("P_TEHSIL_ID"));
        assertEquals("", body.getString("P_AREA_ID"));
    }

    /**
     * Each press names only the first missing field, in the order first name, mobile, home city.
     * None of these presses posts, so the count stays at the four loads. Picking a different
     * office country swaps the office city selector for a free-text foreign city field.
     */
    @Test
    public void registrationNamesTheFirstMistakeAndAForeignCountryTakesAForeignCity() throws Exception {
        final Activity form = registrationForm();
        tap(form.findViewById(R.id.btn_register_donor));
        assertEquals("Please enter first name", tooltip());
        type(form, R.id.input_first_name, "Amna");
        tap(form.findViewById(R.id.btn_register_donor));
        assertEquals("Please enter mobile number", tooltip());
        type(form, R.id.input_mobile, "03001234567");
        tap(form.findViewById(R.id.btn_register_donor));
        assertEquals("Please select home address city", tooltip());
        assertEquals(4, server.requests.size());

        assertTrue(seen(form.findViewById(R.id.select_office_city)));
        assertFalse(form.findViewById(R.id.input_office_foreign_city).isShown());
        pick(form, R.id.select_office_country, 1);
        assertFalse(form.findViewById(R.id.select_office_city).isShown());
        assertTrue(seen(form.findViewById(R.id.input_office_foreign_city)));
    }

    /**
     * The search screen opens with a prompt. A mobile-only search sends the donor ID and phone
     * empty, together with the user's MR number. Results hide the search form and the row hides
     * the empty email, and tapping the row opens the donations screen.
     */
    @Test
    public void searchingByMobileListsTheDonorsAndOpensTheirDonations() throws Exception {
        answer("marketing/get_donor", ok("[" + DONOR + "]"));
        final Activity search = route("collectDonation");
        assertEquals("Alert search criteria", tooltip());
        type(search, R.id.input_mobile, "03001234567");
        tap(search.findViewById(R.id.btn_search_donor));
        final RecyclerView list = search.findViewById(R.id.donors_list);
        Dart.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        final android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("AMNA RAZA", ((TextView) row.findViewById(R.id.text_donor_name)).getText().toString());
        assertTrue(seen(row.findViewById(R.id.text_address)));
        assertFalse(row.findViewById(R.id.text_email).isShown());
        assertFalse(search.findViewById(R.id.input_mobile).isShown());
        assertEquals("P_DONOR_ID=&P_MOBILE_NO=03001234567&P_PHONE_NO=&USER_MRNO=10000000000001", server.requests.get(0).query);

        tap(row);
        assertEquals(DonationsActivity.class.getName(), started(search).getComponent().getClassName());
    }

    /**
     * An empty result shows the no-record message and brings the search form back.
     */
    @Test
    public void noDonorFoundBringsTheFormBack() throws Exception {
        answer("marketing/get_donor", ok("[]"));
        final Activity search = route("collectDonation");
        type(search, R.id.input_donor_id, "404");
        tap(search.findViewById(R.id.btn_search_donor));
        Dart.idleUntil(() -> !server.requests.isEmpty() && "No record found!".equals(tooltip()));
        assertEquals("No record found!", tooltip());
        assertTrue(seen(search.findViewById(R.id.input_donor_id)));
    }

    /**
     * On the profiling screen a tapped result shows the /donorProfiling route. The last call sent
     * to the second engine carries the donor as JSON under arguments.
     */
    @Test
    public void aProfilingSearchOpensTheDonorsProfileInFlutter() throws Exception {
        answer("marketing/get_donor", ok("[" + DONOR + "]"));
        final Activity search = route("donorProfiling");
        type(search, R.id.input_donor_id, "5001");
        tap(search.findViewById(R.id.btn_search_donor));
        final RecyclerView list = search.findViewById(R.id.donors_list);
        Dart.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView);

        assertEquals("/donorProfiling", shownRoute());
        final java.util.List<io.flutter.plugin.common.MethodCall> calls = AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart;
        final Object arguments = ((Map<?, ?>) calls.get(calls.size() - 1).arguments).get("arguments");
        assertEquals("5001", new JSONObject(arguments.toString()).getString("DONOR_ID"));
    }
}
