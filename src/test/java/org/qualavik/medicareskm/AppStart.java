/*
 * Runs the whole app under Robolectric in one test. It starts a StubServer, saves the server's URL
 * as the app's server address, launches MainActivity, then sends each channel call to the main
 * Flutter engine through Dart.call in file order. After each call it follows an activity the app
 * started, so the last one built is the one whose texts are printed. printTexts walks the view
 * tree depth first and is also run on a dialog that is still showing.
 */
package org.qualavik.medicareskm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/**
 * The program's start, as the README runs it: Android creates App and the launcher; the server
 * stand-in answers from its data folder (-Dserver.data); this plays the Dart side by sending the
 * channel calls given one a line ("method JSON-arguments") in -Dcalls (a file) or -Dcall (one
 * line); "$previous" stands for the previous reply. It prints each reply, the requests the app sent,
 * and the texts of the views of the activity in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The data folder defaults to stubs/server/data, resolved against the working directory;
        // the REST path is read from the app's rest_api_path string and handed to the server.
        final StubServer server = new StubServer(new File(System.getProperty("server.data", "stubs/server/data")),
                RuntimeEnvironment.getApplication().getString(R.string.rest_api_path)).start();
        // Set before the launcher is built so that it starts with this address.
        new AppPrefs(RuntimeEnvironment.getApplication()).setAppServer(server.url());
        System.out.println("App started: " + RuntimeEnvironment.getApplication().getClass().getName() + ", server " + server.url());

        Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Launcher: " + front.getClass().getName());

        final List<String> calls = new ArrayList<>();
        if (System.getProperty("calls") != null) {
            calls.addAll(Files.readAllLines(new File(System.getProperty("calls")).toPath(), StandardCharsets.UTF_8));
        }
        if (System.getProperty("call") != null) calls.add(System.getProperty("call"));

        Object previous = null;
        for (String line : calls) {
            if (line.trim().isEmpty()) continue;
            // Splits at the first run of whitespace only: login {"a": 1} gives method login and
            // the JSON text {"a": 1} with its inner spaces kept; a bare method name gets an empty
            // argument string.
            final String[] parts = line.trim().split("\\s+", 2);
            final String json = parts.length > 1 ? parts[1] : "";
            // $previous must be the whole argument text; on the first call it yields null.
            final Object args = json.equals("$previous") ? previous : Dart.fromJson(json);
            previous = Dart.call(AppFlutter.INSTANCE.getMainEngine(), parts[0], args);
            System.out.println("> " + line.trim());
            System.out.println("< " + Dart.show(previous));
            // One recorded intent is taken off the list per call; an intent with no component,
            // such as an implicit view, is skipped and leaves front unchanged.
            final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }

        System.out.println("Requests the app sent:");
        for (StubServer.Request request : server.requests) System.out.println("  " + request);
        System.out.println("In front: " + front.getClass().getName());
        printTexts(front.getWindow().getDecorView(), "  ");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        server.close();
    }

    private static void printTexts(View view, String indent) {
        // Buttons and EditTexts print too, being TextView subclasses; visibility is checked on the
        // view itself only, so a visible child of a hidden parent still prints because the walk
        // goes on into hidden groups.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            String id = "-";
            try {
                // A view without an id prints as -; an id with no resource entry makes
                // getResourceEntryName throw Resources.NotFoundException, and the raw number is
                // printed instead.
                if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = String.valueOf(view.getId());
            }
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
