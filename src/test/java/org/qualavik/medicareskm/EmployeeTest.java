package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.components.employee.views.EmployeeMenuActivity;
import org.qualavik.medicareskm.data.models.MainMenu;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The employee screens' start: a signed-in staff user with rights and pay months, the launcher, the server stand-in. */
public abstract class EmployeeTest extends ServerTest {
    static final String MRNO = "10000000000001";
    protected Prefs prefs;
    protected MainActivity launcher;

    @Before
    public void signIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = new Prefs(RuntimeEnvironment.getApplication());
        prefs.setUser(new User(new JSONObject("{\"P_MRNO\": \"" + MRNO + "\", \"NAME\": \"SAMPLE USER\", \"P_PASSWORD\": \"secret\","
                + " \"P_LOCATION_ID\": \"001\", \"ORDER_LOCATION_ID\": \"177\", \"DEPARTMENT_ID\": \"42\","
                + " \"PATIENT\": {\"MRNO\": \"" + MRNO + "\", \"PAT_NAME\": \"SAMPLE USER\"}}")));
        prefs.setUserRights("[" + right("S94MHF00047") + "," + right("S94MHF00037") + "," + right("S94MHF00039") + "]");
        prefs.setUserReports("[{\"SHORT_DESC\": \"Nov 2026\", \"MONTH\": \"11\", \"PAY_START_DATE\": \"2026-10-21\", \"PAY_END_DATE\": \"2026-11-20\"},"
                + " {\"SHORT_DESC\": \"Dec 2026\", \"MONTH\": \"12\", \"PAY_START_DATE\": \"2026-11-21\", \"PAY_END_DATE\": \"2026-12-20\"}]");
        prefs.setSalaryReports("[{\"SHORT_DESC\": \"Nov 2026\", \"PAY_START_DATE\": \"2026-11-01\", \"PAY_END_DATE\": \"2026-11-30\","
                + " \"YEAR_START_DATE\": \"2026-07-01\"}]");
    }

    /** Lets ButterKnife's click guard (re-enabled by a post on the main looper) take the next click. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tile of the hub as a user does, one tap at a time. */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String right(String code) {
        return "{\"OBJECT_CODE\": \"" + code + "\", \"OBJECT_DESC\": \"" + code + "\", \"READ\": \"Y\", \"WRITE\": \"Y\"}";
    }

    /** Sends navigateToNative {route} as the Dart side does and starts the screen it asks for. */
    protected <T extends Activity> T route(String route) throws Exception {
        final HashMap<String, Object> args = new HashMap<>();
        args.put("route", route);
        assertEquals(true, Dart.call(AppFlutter.INSTANCE.getMainEngine(), "navigateToNative", args));
        return started();
    }

    /** The employee hub, opened from its main-menu item. */
    protected EmployeeMenuActivity hub() throws Exception {
        MainMenu.Item.EMPLOYEE_MENU.select(launcher);
        return started();
    }

    /** Picks the month at index in the month dialog and confirms it. */
    protected static void pickMonth(int index) {
        final android.widget.ListView months = dialog().getListView();
        months.performItemClick(months.getAdapter().getView(index, null, months), index, index);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Starts the activity that was last asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T started() throws Exception {
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A date range as the user reads it (the formatter puts thin spaces round the dash). */
    protected static String plain(String text) {
        return text.replace('\u2009', ' ').replace('\u202f', ' ');
    }

    /** Waits until the server has n requests and returns the n-th. */
    protected stub.server.StubServer.Request request(int n) {
        Dart.idleUntil(() -> server.requests.size() >= n);
        return server.requests.get(n - 1);
    }

    protected static String okWith(String message, String result) {
        return "{\"status\": true, \"message\": \"" + message + "\", \"tag\": \"\", \"result\": " + result + "}";
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog, once one shows. */
    protected static String message() {
        Dart.idleUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(android.R.id.message) != null
                && ((TextView) dialog().findViewById(android.R.id.message)).length() > 0);
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        Dart.idleUntil(() -> true);
    }

    /** The row views of a list, laid out in a tall window. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(index);
    }

    /** Waits until the list holds n rows. */
    protected static void await(androidx.recyclerview.widget.RecyclerView list, int n) {
        Dart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        assertEquals(n, list.getAdapter().getItemCount());
    }

    protected static String sent(stub.server.StubServer.Request request, String key) throws Exception {
        return new JSONObject(request.body).optString(key);
    }

    /** Answers a report endpoint with a file that the server then serves (over 1000 bytes, so it counts as downloaded). */
    protected void answerFile(String endpoint, String name) throws Exception {
        final java.io.File file = new java.io.File(folder.getRoot(), "files/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[2048]);
        answer(endpoint, ok("{\"FILE_NAME\": \"" + name + "\", \"FILE_PATH\": \"files/" + name + "\"}"));
    }

    /** The saved file opens in a viewer (an outside one, the settings' default). */
    protected void assertOpens(String name) throws Exception {
        Dart.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened after " + server.requests, intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(name, intent.getData().getLastPathSegment());
    }
}
