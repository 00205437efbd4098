/*
 * Shows the splash screen and then hands over to MainActivity. The handover waits 900 ms on a
 * fresh start and runs at once when the activity is restored. Before starting MainActivity it
 * stores the REST API name and initializes the default preferences.
 */
package org.qualavik.medicareskm.views;

import android.os.Bundle;
import android.os.Handler;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class SplashActivity extends AppActivity {

    private Handler handler = new Handler();
    private Runnable navigateRunnable = () -> SplashActivity.this.navigateToMain();

    private void navigateToMain() {
        // The API name is set before initialize.
        prefs.setRestApiPath(getString(R.string.web_api_name));

        prefs.initializeDefaults();
        MainActivity.restart(SplashActivity.this);
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);

        if (savedInstanceState == null) handler.postDelayed(navigateRunnable, 900L);
        else handler.post(navigateRunnable);
    }

    @Override
    public void onBackPressed() {

        // Back skips the wait. Removing the queued post first keeps the navigation from running
        // twice.
        handler.removeCallbacks(navigateRunnable);
        navigateRunnable.run();
    }
}
