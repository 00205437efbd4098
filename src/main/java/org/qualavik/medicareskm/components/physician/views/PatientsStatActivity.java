/*
 * Hosts PatientsStatFragment as its content and routes the back button according to an intent
 * flag. Launching copies the caller's intent extras, so the flag and any other extras reach this
 * screen. When the flag is set, back goes to the main screen rather than the previous one.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class PatientsStatActivity extends AppActivity {

    /**
     * A null activity does nothing. Otherwise every extra of the caller's own intent is forwarded.
     */
    public static void launch(Activity activity) {
        if (activity != null) {
            activity.startActivity(
                    new Intent(activity, PatientsStatActivity.class).
                            putExtras(activity.getIntent())
            );
        }
    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_patients;
    }
    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        ActivityUtils.replaceContentFragment(this, new PatientsStatFragment());
    }

    @Override
    public void onBackPressed() {
        // The flag defaults to false, so without it back behaves normally.
        if (getIntent().getBooleanExtra("org.qualavik.medicareskm.StatMedicationLaunched", false)) {
            AppActivity.redirectToMain(this);
        }
        else {
            super.onBackPressed();
        }
    }

}
