/*
 * Opens the guide, information and location screens by route from a MainActivity launcher,
 * answering each REST path and checking the requests in order and what the screen shows or starts.
 * categories() waits for the drawer's category sub-menu to fill. find() returns the first view of
 * a type in a depth-first walk, and request() gives a request's text form of method, path and
 * query. The tests run on a 400dp by 2000dp screen.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SubMenu;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Guides, information sections and hospital locations from their Flutter routes. */
@Config(qualifiers = "w400dp-h2000dp")
public class CommonTest extends ServerTest {
    private Activity launcher;

    @Before
    public void startLauncher() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, so posted and delayed launcher work
        // runs before each test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The drawer's category sub-menu, once the categories have arrived. */
    private static SubMenu categories(Activity screen) {
        final NavigationView navigation = screen.findViewById(R.id.app_navigation);
        final SubMenu menu = navigation.getMenu().findItem(R.id.item_navigation).getSubMenu();
        // The extra second runs work posted after the items are added.
        Dart.idleUntil(() -> menu.size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return menu;
    }

    /**
     * Returns the view itself when it matches, else the first match among its descendants in child
     * order, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Compared against strings such as GET /rest/common/get_information_categories?P_SECTION_ID=2,
     * so the text form is the method, the path and the query.
     */
    private String request(int index) {
        return server.requests.get(index).toString();
    }

    @Test
    public void aGuideCategoryShowsItsSubCategoriesAndTheirDocumentsOpen() throws Exception {
        answer("guides/get_categories", ok("[{\"CAT_ID\": \"4\", \"CAT_NAME\": \"Oncology\", \"CAT_MODE\": \"1\"}]"));
        answer("guides/get_sub_categories", ok("[{\"SUBCAT_ID\": \"41\", \"SUBCAT_NAME\": \"Leaflets\", \"CAT_ID\": \"4\"},"
                + " {\"SUBCAT_ID\": \"42\", \"SUBCAT_NAME\": \"Books\", \"CAT_ID\": \"4\"}]"));
        answer("guides/get_documents", ok("[{\"DOC_DETAIL_ID\": \"7\", \"DOC_DESC\": \"Chemotherapy\", \"DOC_PATH\": \"guides/chemo.pdf\"}]"));
        final Activity screen = PatientsTest.route(launcher, "guides", null, null);

        // The category item's id is its CAT_ID, 4. The sub-category popup then lists Leaflets and
        // Books, and index 1 is Books, id 42.
        categories(screen).performIdentifierAction(4, 0);
        Dart.idleUntil(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null);
        final ListView popup = find(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals("Books", ((MenuItem) popup.getAdapter().getItem(1)).getTitle().toString());
        popup.performItemClick(null, 1, popup.getAdapter().getItemId(1));
        assertEquals("Chemotherapy", PatientsTest.column(screen, R.id.name).get(0));
        // P_MODE=1 comes from the category's CAT_MODE.
        assertTrue(request(1), request(1).startsWith("GET /rest/guides/get_sub_categories?P_CAT_ID=4&P_MODE=1"));
        assertTrue(request(2), request(2).startsWith("GET /rest/guides/get_documents?P_CAT_ID=4&P_SUB_CAT_ID=42&"));

        // The storage state is set to mounted, and a file of 2009 bytes is written at
        // guides/get_document_file.pdf in the test folder, the path of the file request below: the
        // 9 characters "%PDF-1.4 " followed by 2000 x characters.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(folder.getRoot().toPath().resolve("guides/get_document_file.pdf"), ("%PDF-1.4 " + "x".repeat(2000)).getBytes());
        ((RecyclerView) screen.findViewById(R.id.app_list)).getChildAt(0).performClick();
        Dart.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The document path is URL-encoded, with its slash sent as %2F.
        assertEquals("GET /rest/guides/get_document_file?P_PATH=guides%2Fchemo.pdf", request(3));
        // The started activity's type is application/pdf, so the file is handed to a viewer by
        // MIME type.
        assertEquals("application/pdf", shadowOf(screen).getNextStartedActivity().getType());
    }

    @Test
    public void anInformationSectionShowsItsFirstCategoryAndAnotherOnePicked() throws Exception {
        answer("common/get_information_categories", ok("[{\"SUB_CAT_ID\": \"5\", \"SUB_CAT\": \"Events\", \"CAT_ID\": \"2\"},"
                + " {\"SUB_CAT_ID\": \"6\", \"SUB_CAT\": \"Awards\", \"CAT_ID\": \"2\"}]"));
        answer("common/get_information_content", ok("{\"TEXT\": \"<p>Open day</p>\"}"));
        final Activity screen = PatientsTest.route(launcher, "news", null, null);
        // The WebView is the second child of the refresh layout.
        final WebView web = (WebView) ((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh)).getChildAt(1);
        Dart.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Open day</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("GET /rest/common/get_information_categories?P_SECTION_ID=2", request(0));
        // With no category picked, the content request uses the first category's SUB_CAT_ID, 5.
        assertEquals("GET /rest/common/get_information_content?P_SECTION_ID=2&P_CAT_ID=5", request(1));

        answer("common/get_information_content", ok("{\"TEXT\": \"<p>Best hospital</p>\"}"));
        // The sub-menu item ids are the SUB_CAT_ID values, so 6 picks Awards.
        categories(screen).performIdentifierAction(6, 0);
        Dart.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Best"));
        assertEquals("GET /rest/common/get_information_content?P_SECTION_ID=2&P_CAT_ID=6", request(2));
        assertEquals("Awards", ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString());

        // A pull to refresh no longer lists Awards; Events can still be picked.
        answer("common/get_information_categories", ok("[{\"SUB_CAT_ID\": \"5\", \"SUB_CAT\": \"Events\", \"CAT_ID\": \"2\"}]"));
        answer("common/get_information_content", ok("{\"TEXT\": \"<p>Open day again</p>\"}"));
        // mListener is private, so reflection is used to fire onRefresh without a gesture.
        final java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
        // categories() itself idles, so the wait ends once the reloaded sub-menu holds only
        // Events.
        Dart.idleUntil(() -> categories(screen).size() == 1);
        categories(screen).performIdentifierAction(5, 0);
        Dart.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("again"));
        assertEquals("Events", ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void locationsOfTheFirstCityShowAndOpenDirectionsDialAndMail() throws Exception {
        answer("common/get_cities", ok("[{\"CITY\": \"Lahore\", \"COUNTRY_ID\": \"1\", \"STATE_ID\": \"2\", \"DISTRICT_ID\": \"3\"}]"));
        answer("common/get_locations", ok("[{\"LOCATION_ID\": \"9\", \"NAME\": \"Main campus\", \"ADDRESSS\": \"7 A Road\", \"PHONE\": \"042111\","
                + " \"MOBILE_NO\": \"0300111\", \"LATTITUDE\": \"31.5\", \"LONGITUDE\": \"74.3\", \"EMAIL\": \"info@hospital.example\"}]"));
        final Activity screen = PatientsTest.route(launcher, "locate", null, null);
        assertEquals(List.of("7 A Road"), PatientsTest.column(screen, R.id.text_address));
        // The locations request takes the first city's district, state and country ids, in that
        // order of parameters.
        assertEquals("GET /rest/common/get_locations?P_DISTRICT_ID=3&P_STATE_ID=2&P_COUNTRY_ID=1", request(1));

        final RecyclerView list = screen.findViewById(R.id.app_list);
        // The address, phone and email views each start an activity on click. Each
        // getNextStartedActivity takes one intent off the list, so the three checks see the
        // intents in turn.
        list.getChildAt(0).findViewById(R.id.text_address).performClick();
        final Intent directions = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions use the row's LATTITUDE and LONGITUDE as destination 31.5,74.3, with driving
        // mode.
        assertEquals("https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=31.5,74.3", directions.getDataString());
        list.getChildAt(0).findViewById(R.id.text_phone).performClick();
        // The dial number is MOBILE_NO, not PHONE.
        assertEquals("tel:0300111", shadowOf(launcher).getNextStartedActivity().getDataString());
        list.getChildAt(0).findViewById(R.id.text_email).performClick();
        // Only the start of the mail URI is checked, so anything after the address may vary.
        assertTrue(String.valueOf(shadowOf(launcher).peekNextStartedActivity()), shadowOf(launcher).getNextStartedActivity().getDataString().startsWith("mailto:info@hospital.example"));
    }
}
