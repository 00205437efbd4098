package org.qualavik.medicareskm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The physician screens of appointments, consents, CPTs, medicines and reports: a signed-in staff user. */
abstract class PhysicianTest extends ServerTest {
    static final String USER = "10000000000001";
    static final String PATIENT = "{\"MRNO\": \"20000000000002\", \"NAME\": \"SAMPLE PATIENT\", \"ADMISSION_NO\": \"77\", \"IMAGE\": \"x\", \"AGE\": \"40\"}";
    protected Prefs prefs;
    protected Activity launcher;

    @Before
    public void signIn() throws Exception {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        prefs = new Prefs(RuntimeEnvironment.getApplication());
        answer("auth/login", ok("{\"P_MRNO\": \"" + USER + "\", \"NAME\": \"SAMPLE DOCTOR\", \"TYPE\": \"DOCTOR\", \"P_PASSWORD\": \"secret\","
                + " \"P_LOCATION_ID\": \"001\", \"P_ORDER_LOCATION_ID\": \"002\", \"P_ORGANIZATION_ID\": \"1\","
                + " \"REGISTRATION\": {\"ID\": \"123456\", \"DESCRIPTION\": \"0300000055\"}, \"DEVICE\": {\"ID\": \"7\", \"DESCRIPTION\": \"WARD-TABLET\"}}"));
        final Map<String, Object> args = new HashMap<>();
        args.put("P_IS_PATIENT", false);
        args.put("P_MRNO", USER);
        args.put("P_PASSWORD", "secret");
        args.put("P_VERIFIED", true);
        Dart.call(AppFlutter.INSTANCE.getMainEngine(), "login", args);
        server.requests.clear();
    }

    /** The setting that opens PDFs in the app's own viewer. */
    void viewPdfsInTheApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putBoolean(prefs.externalDocumentKey, false).commit();
    }

    /** A successful answer whose message the screen shows. */
    static String done(String message) {
        return "{\"status\": true, \"message\": \"" + message + "\", \"tag\": \"\", \"result\": \"\"}";
    }

    /** Sends navigateToNative and builds the activity that it starts. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T route(String route, String id, String arguments) throws Exception {
        final Map<String, Object> args = new HashMap<>();
        args.put("route", route);
        if (id != null) args.put("id", id);
        if (arguments != null) args.put("arguments", Dart.fromJson(arguments));
        Dart.call(AppFlutter.INSTANCE.getMainEngine(), "navigateToNative", args);
        return (T) started();
    }

    /** Builds the activity that was started last, and lets its requests finish. */
    Activity started() throws Exception {
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // The first frames, as a device draws them at once (the options menu comes with them).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        return activity;
    }

    /** Lets the background requests end and their answers reach the screen. */
    void idle() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        final int[] quiet = {0};
        Dart.idleUntil(() -> {
            try { Thread.sleep(20); } catch (InterruptedException e) { return true; }
            quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
            return quiet[0] >= 5;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The last request to {module}/{endpoint}. */
    StubServer.Request sent(String endpoint) {
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            if (server.requests.get(i).path.endsWith("/" + endpoint)) return server.requests.get(i);
        }
        throw new AssertionError("no request to " + endpoint + " in " + server.requests);
    }

    /** A query value of the last request to endpoint. */
    String query(String endpoint, String key) {
        return Uri.parse("http://x/?" + sent(endpoint).query).getQueryParameter(key);
    }

    /** A body value of the last request to endpoint. */
    String body(String endpoint, String key) throws Exception {
        return new JSONObject(sent(endpoint).body).optString(key);
    }

    /** The texts of the shown text views of a view tree, in order. */
    static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first view of a type in a view tree. */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row at position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
