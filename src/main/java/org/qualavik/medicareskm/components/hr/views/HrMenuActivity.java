/*
 * Hosts the HR menu. onBeforeCreate sets the title resource, and onInitialize, after the base
 * initialization, replaces the content with a new HrMenuFragment that holds the menu's views and
 * actions.
 */
package org.qualavik.medicareskm.components.hr.views;

import android.os.Bundle;

import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class HrMenuActivity extends AppActivity {

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        ActivityUtils.replaceContentFragment(this, new HrMenuFragment());
    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_hr_menu;
    }
}
