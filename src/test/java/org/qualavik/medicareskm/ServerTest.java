package org.qualavik.medicareskm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.qualavik.apputils.app.AppPrefs;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Runs the server stand-in on a data folder of the test's own and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(folder.getRoot(), RuntimeEnvironment.getApplication().getString(R.string.rest_api_path)).start();
        new AppPrefs(RuntimeEnvironment.getApplication()).setAppServer(server.url());
        // FileProvider keeps the roots of an earlier test's folders in a static cache.
        final java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // ButterKnife ignores clicks until its posted runnable runs; a test that ends right after a click leaves them ignored.
        final java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() throws Exception {
        // A request that the test left in flight is answered and handled before the server stops.
        settle();
        server.close();
    }

    /** The answer of {module}/{endpoint}. */
    protected void answer(String endpoint, String envelope) throws Exception {
        final File file = new File(folder.getRoot(), endpoint + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), envelope.getBytes(StandardCharsets.UTF_8));
    }

    protected static String ok(String result) {
        return "{\"status\": true, \"message\": \"\", \"tag\": \"\", \"result\": " + result + "}";
    }

    protected static String failed(String message) {
        return "{\"status\": false, \"message\": \"" + message + "\", \"tag\": \"\", \"result\": \"\"}";
    }

    /** Stores a signed-in staff user and these rights (READ and WRITE), the way Prefs keeps them. */
    protected static org.qualavik.medicareskm.data.Prefs signIn(String... rights) throws Exception {
        final org.qualavik.medicareskm.data.Prefs prefs = new org.qualavik.medicareskm.data.Prefs(RuntimeEnvironment.getApplication());
        prefs.setUser(new org.qualavik.medicareskm.data.models.User(new org.json.JSONObject().put("NAME", "SAMPLE USER")
                .put("P_MRNO", org.qualavik.apputils.helpers.Cipher.encryptString("10000000000001")).put("P_LOCATION_ID", "001")));
        final org.json.JSONArray list = new org.json.JSONArray();
        for (String right : rights) list.put(new org.json.JSONObject().put("OBJECT_CODE", right).put("READ", "Y").put("WRITE", "Y"));
        prefs.setUserRights(list.toString());
        return prefs;
    }

    /** True when the user sees the view: it and its parents are visible and it has a height. */
    protected static boolean seen(android.view.View view) {
        return view.isShown() && view.getHeight() > 0;
    }

    /**
     * Serves a PDF report of 2000 bytes from {data}/files/ and returns its FILE_NAME/FILE_PATH answer. Shared storage
     * is mounted, and PDFs open in the app's own viewer (the setting the Dart side keeps), not through the FileProvider.
     */
    protected String report(String name) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putBoolean("flutter.skm.Prefs.ExternalDocument", false).commit();
        final File file = new File(folder.getRoot(), "files/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[2000]);
        return ok("{\"FILE_NAME\": \"" + name + "\", \"FILE_PATH\": \"files/" + name + "\"}");
    }

    /** The next screen that the activity started, once the background requests let it start. */
    protected static android.content.Intent started(android.app.Activity activity) {
        Dart.idleUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The Flutter route that native code last asked the Dart side to show ("/gatePass"), after the engines are ready. */
    protected static Object shownRoute() {
        final java.util.List<io.flutter.plugin.common.MethodCall> calls =
                org.qualavik.medicareskm.app.AppFlutter.INSTANCE.getSecondEngine().getDartExecutor().sentToDart;
        return calls.isEmpty() ? null : ((java.util.Map<?, ?>) calls.get(calls.size() - 1).arguments).get("route");
    }

    /** Taps the view and lets the main looper run, so ButterKnife's debouncing takes the next tap too. */
    protected static void tap(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the activity started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static android.app.Activity next(android.app.Activity activity) throws Exception {
        final android.content.Intent intent = started(activity);
        final android.app.Activity screen = org.robolectric.Robolectric.buildActivity(
                (Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    /** Idles until no request of the app is running and the main thread has handled every answer. */
    protected static void settle() {
        final java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        Dart.idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle());
    }
}
