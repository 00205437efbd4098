/*
 * Opens the settings screen with a chosen theme. The launcher methods pass a style resource id in
 * the intent, onBeforeCreate reads it back into themeRes, and onInitialize fills the content with
 * SettingsFragment.
 */
package org.qualavik.medicareskm.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;

public class SettingsActivity extends AppActivity {

    public static void startWithTheme(Context context, boolean isMaterialColored) {
        context.startActivity(new Intent(context, SettingsActivity.class).putExtra("org.qualavik.medicareskm.Theme", isMaterialColored ? R.style.AppLight_Theme_Settings_Material_Colored : R.style.AppLight_Theme_Settings));
    }

    public static void start(Context context) {
        // The plain launcher picks the material-colored theme.
        startWithTheme(context, true);
    }

    @Override
    protected void onInitialize(Bundle savedState) {
        super.onInitialize(savedState);
        ActivityUtils.replaceContentFragment(this, new SettingsFragment());
    }

    @Override
    protected void onBeforeCreate() {
        // Without the extra, for example when the intent was not built by startWithTheme, the
        // plain settings theme is used. The key must match the one written in startWithTheme.
        themeRes = getIntent().getIntExtra("org.qualavik.medicareskm.Theme", R.style.AppLight_Theme_Settings);
    }
}
