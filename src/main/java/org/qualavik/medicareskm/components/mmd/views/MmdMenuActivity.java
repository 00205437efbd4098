/*
 * Hosts a menu screen: onBeforeCreate sets the title resource, then onInitialize runs the base
 * setup and places a fresh MmdMenuFragment in the content area.
 */
package org.qualavik.medicareskm.components.mmd.views;

import android.os.Bundle;

import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class MmdMenuActivity extends AppActivity {

    @Override
    protected void onBeforeCreate() {titleRes = R.string.title_mmd_menu;}

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        ActivityUtils.replaceContentFragment(this, new MmdMenuFragment());
    }
}
