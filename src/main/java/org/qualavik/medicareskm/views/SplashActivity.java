package org.qualavik.medicareskm.views;

import android.os.Bundle;
import android.os.Handler;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class SplashActivity extends AppActivity {

    private Handler handler = new Handler();
    private Runnable navigateRunnable = () -> SplashActivity.this.navigateToMain();

    private void navigateToMain() {
        // The API name and version are set before initialize.
        appState.setApiName(getString(R.string.web_api_name));
        appState.setApiVersion(getString(R.string.web_Api_version));

        appState.initialize();
        MainActivity.restart(SplashActivity.this);
    }

    @Override
    protected void onEnter(Bundle savedInstanceState, boolean firstLoad)
    {
        super.onEnter(savedInstanceState, firstLoad);

        // The 900 ms wait applies only on first load; otherwise navigation is posted right away.
        if (firstLoad) handler.postDelayed(navigateRunnable, 900L);
        else handler.post(navigateRunnable);
    }

    @Override
    public void onBackPressed() {

        // Back removes the pending post and navigates now, so navigation runs only once and back
        // skips the wait.
        handler.removeCallbacks(navigateRunnable);
        navigateRunnable.run();
    }
}
