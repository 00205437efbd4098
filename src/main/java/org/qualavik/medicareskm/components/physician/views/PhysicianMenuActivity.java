/*
 * Hosts PhysicianMenuFragment as its only content, titled with the physician-menu string.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.os.Bundle;

import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class PhysicianMenuActivity extends AppActivity {

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // The menu's content comes entirely from PhysicianMenuFragment.
        ActivityUtils.replaceContentFragment(this, new PhysicianMenuFragment());
    }

    @Override
    protected void onBeforeCreate() {
        // The title resource is set in onBeforeCreate so it is in place before the activity is
        // created.
        titleRes = R.string.title_physician_menu;
    }
}
