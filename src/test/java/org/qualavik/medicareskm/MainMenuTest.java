/*
 * Tests app start-up and the main menu on the launcher activity, which is set up and given three
 * seconds of main-looper time before each test. Menu contents are compared as resolved title
 * strings: titles() builds them from MainMenu.getItems for the current Prefs, and
 * withInformation() builds the expected order. Other tests open the symposium web page through the
 * route helper and check a registration code with the server. Another follows a Flutter download
 * from the report lookup, through the file fetch, to the viewer intent.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.MainMenu;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.data.webresources.GetDevAuthorization;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** The start, the device check, the symposium page, Flutter downloads and the main menu. */
public class MainMenuTest extends ServerTest {
    private Activity launcher;
    private Prefs prefs;

    @Before
    public void startLauncher() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = new Prefs(launcher);
        // Runs three seconds of main-looper time so that work posted with a delay during start-up
        // has run before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void theAppStartCreatesTheNotificationChannel() {
        assertNotNull(((NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("org.qualavik.medicareskm.NotifyChannel"));
    }

    /**
     * Resolves the titles of the items MainMenu gives for the current Prefs, keeping their order.
     */
    private List<String> titles() {
        final List<String> titles = new ArrayList<>();
        for (MainMenu.Item item : MainMenu.getItems(prefs)) titles.add(launcher.getString(item.getTitle()));
        return titles;
    }

    /**
     * Expected menu: the given titles first, then seven information items in a fixed order, which
     * every kind of user tested here gets at the end.
     */
    private static List<String> withInformation(Activity a, int... titles) {
        final List<String> list = new ArrayList<>();
        for (int title : titles) list.add(a.getString(title));
        for (MainMenu.Item item : List.of(MainMenu.Item.LOCATE, MainMenu.Item.SYMPOSIUM, MainMenu.Item.CANCER_REGISTRY, MainMenu.Item.GUIDES,
                MainMenu.Item.NEWS, MainMenu.Item.CANCER_AWARENESS, MainMenu.Item.ABOUT)) list.add(a.getString(item.getTitle()));
        return list;
    }

    /**
     * Walks four states on one Prefs. With no user the menu holds the employee menu and medical
     * reports, and a stored but not logged user adds fingerprint between them. A logged patient
     * gets appointments and medicines before reports. A logged staff user with two read rights
     * gets the physician menu and the verification code, and no reports.
     */
    @Test
    public void theMainMenuHoldsTheItemsOfEachKindOfUser() throws Exception {
        final int employee = MainMenu.Item.EMPLOYEE_MENU.getTitle(), reports = MainMenu.Item.MEDICAL_REPORTS.getTitle();
        assertEquals(withInformation(launcher, employee, reports), titles());

        prefs.setUser(new User(new JSONObject("{\"P_MRNO\": \"10000000000001\", \"NAME\": \"SAMPLE\", \"P_PASSWORD\": \"secret\", \"P_LOCATION_ID\": \"001\"}")));
        assertEquals(withInformation(launcher, employee, MainMenu.Item.FINGERPRINT.getTitle(), reports), titles());

        prefs.setUserLogged(true);
        prefs.setUserPatient(true);
        assertEquals(withInformation(launcher, employee, MainMenu.Item.APPOINTMENTS.getTitle(), MainMenu.Item.MEDICINES.getTitle(), reports), titles());

        prefs.setUserPatient(false);
        prefs.setUserRights("[{\"OBJECT_CODE\": \"S94MHF00003\", \"READ\": \"Y\"}, {\"OBJECT_CODE\": \"S94MHF00017\", \"READ\": \"Y\"}]");
        assertEquals(withInformation(launcher, employee, MainMenu.Item.PHYSICIAN_MENU.getTitle(), MainMenu.Item.VERIFICATION_CODE.getTitle()), titles());
    }

    @Test
    public void theSymposiumItemShowsTheSymposiumPage() throws Exception {
        // Routes to the symposium screen and checks that its web view loaded the page with
        // JavaScript enabled.
        final Activity screen = PatientsTest.route(launcher, "symposium", null, null);
        final WebView web = screen.findViewById(R.id.webview);
        assertEquals("https://hospital.example/symposium2021", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /**
     * The code travels as a query parameter on a GET, and the callback receives the server's true.
     */
    @Test
    public void aRegistrationCodeIsCheckedWithTheServer() throws Exception {
        answer("auth/get_dev_authorization", ok("true"));
        final Boolean[] result = {null};
        new GetDevAuthorization(launcher, ok -> result[0] = ok).checkRegistrationCode("AB12CD34");
        Dart.idleUntil(() -> result[0] != null);
        assertEquals(true, result[0]);
        assertEquals("GET /rest/auth/get_dev_authorization/?P_REGISTRATION_CODE=AB12CD34", server.requests.get(0).toString());
    }

    /**
     * The Dart download call returns true at once. The file is then fetched in two steps: first
     * the report lookup with the MR number, then the FILE_PATH taken from its reply. The file is
     * then opened in an outside viewer as a PDF through the app's file provider.
     */
    @Test
    public void aFlutterReportDownloadFetchesTheNamedFileAndOpensItOutside() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        answer("reports/get_report_file", ok("{\"FILE_NAME\": \"lab-200.pdf\", \"FILE_PATH\": \"files/lab-200.pdf\"}"));
        final File file = new File(folder.getRoot(), "files/lab-200.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("%PDF-1.4 " + "x".repeat(2000)).getBytes());
        final Map<String, Object> args = new HashMap<>();
        args.put("name", "lab-200.pdf");
        args.put("description", "Lab report");
        args.put("report", true);
        args.put("path", "reports/get_report_file");
        args.put("P_MRNO", "200");

        assertEquals(true, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "webDownloadFile", args));
        Dart.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals("GET /rest/reports/get_report_file?P_MRNO=200", server.requests.get(0).toString());
        assertEquals("GET /files/lab-200.pdf", server.requests.get(1).toString());
        final android.content.Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals("org.qualavik.medicareskm.file_provider", opened.getData().getAuthority());
    }
}
