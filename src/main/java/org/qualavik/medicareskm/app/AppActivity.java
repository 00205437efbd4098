/*
 * Base class for the app's activities. It creates a Prefs for the activity in onCreate before the
 * base class runs, and binds annotated views once the content view is ready. A static helper
 * forwards the current intent's extras to MainActivity.
 */
package org.qualavik.medicareskm.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import org.qualavik.medicareskm.data.Prefs;

public abstract class AppActivity extends org.qualavik.apputils.app.AppActivity {

    protected Prefs prefs;

    // Opens the main screen with this activity's extras and closes this one
    public static void redirectToMain(Activity activity) {
        // A null activity does nothing, so callers may pass one that may be gone.
        if(activity != null) {
            activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
            activity.finish();
        }
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that anything the base onCreate runs can already call
        // getPrefs.
        prefs = new Prefs(this);

        super.onCreate(savedInstanceState);
    }

    public Prefs getPrefs() { return prefs; }
}
