/*
 * Builds the settings screen from the preferences XML, then adds tinted icons and read-only info
 * rows whose visibility depends on the device and the user. Four document switches have summaries
 * that are rewritten whenever their value changes. The same onPreferenceChange handler sets those
 * summaries on user toggles and also once at creation, when each switch's stored value is pushed
 * through callChangeListener. onSettingsChanged responds by refreshing Flutter data.
 */
package org.qualavik.medicareskm.views;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppServerSettingsFragment;
import org.qualavik.medicareskm.data.models.User;

public class SettingsFragment extends AppServerSettingsFragment {
    private int lastPosition = 0;
    private long lastUpdateTime = 0;

    @Override
    public boolean onPreferenceChange(Preference pref, Object value) {
        // Switches are handled here and always accepted by returning true, while any other
        // preference goes to the base class. The value is the new boolean, so true gives status
        // "off" and, for the horizontal-document switch, the word "vertical" in the summary.
        if (pref instanceof SwitchPreference) {
            boolean boolValue = (boolean) value;
            String newStatus = boolValue ? "off" : "on";

            // A switch whose key matches none of the four below is still accepted, but its summary
            // is left unchanged.
            if (pref.getKey().equals("flutter.skm.Prefs.HorizontalDocument"))
                pref.setSummary(getString(R.string.pref_horizontal_document_summary, newStatus, boolValue ? "vertical" : "horizontal"));
            else if (pref.getKey().equals("flutter.skm.Prefs.ExternalDocument"))
                pref.setSummary(getString(R.string.pref_external_documents_summary, newStatus, boolValue ? "default" : "external"));
            else if (pref.getKey().equals("flutter.skm.Prefs.QualityDocument"))
                pref.setSummary(getString(R.string.pref_quality_document_summary, newStatus, boolValue ? "performance" : "quality"));
            else if (pref.getKey().equals("flutter.skm.Prefs.KeepDocuments"))
                pref.setSummary(getString(R.string.pref_keep_documents_summary, newStatus, boolValue ? "removing" : "keeping"));

            return true;
        }
        return super.onPreferenceChange(pref, value);
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Click handling is left entirely to the base class.
        return super.onPreferenceClick(pref);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // configurePreferences runs before the XML is inflated, and the base class's setup runs
        // only after the XML preferences exist.
        configurePreferences();
        addPreferencesFromResource(R.xml.preferences);
        super.onCreatePreferences(savedInstanceState, rootKey);

        activity.setHomeButtonEnabled(true);
        activity.setTitle(R.string.nav_settings);

        Preference appVersion = findPreference("flutter.skm.Prefs.AppVersion");
        Preference userTerminal = findPreference("flutter.skm.Prefs.UserTerminal");
        Preference userLocation = findPreference("flutter.skm.Prefs.UserLocation");
        Preference userOrderLocation = findPreference("flutter.skm.Prefs.UserOrderLocation");

        // Each icon is tinted per state from the theme's primary color list.
        ColorStateList colors = ContextUtils.getPrimaryColorStateList(context);
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_wifi);
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, colors);
            findPreference("flutter.skm.Prefs.WiFi").setIcon(drawable);
        }

        // One tinted info drawable instance is set on all four info rows.
        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_info);
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, colors);
            appVersion.setIcon(drawable);
            userTerminal.setIcon(drawable);
            userLocation.setIcon(drawable);
            userOrderLocation.setIcon(drawable);
        }

        User user = prefs.getUser();

        appVersion.setOnPreferenceClickListener(this);
        appVersion.setSummary("4.0.14 (101)");

        // The terminal row appears only for a registered device, and the location rows only when
        // their ids are non-empty. Summaries are set either way.
        userTerminal.setVisible(prefs.getUserDevice().isRegistered());
        userTerminal.setSummary(prefs.getUserDevice().getDescription());

        userLocation.setVisible(!user.getLocationId().isEmpty());
        userLocation.setSummary(user.getLocationId());

        userOrderLocation.setVisible(!user.getOrderLocationId().isEmpty());
        userOrderLocation.setSummary(user.getOrderLocationId());

        Preference showHorizontalDocument = findPreference("flutter.skm.Prefs.HorizontalDocument");
        showHorizontalDocument.setOnPreferenceChangeListener(this);
        // callChangeListener runs onPreferenceChange with the stored value, which fills the
        // summary now instead of waiting for the first toggle. It does not write the value back.
        showHorizontalDocument.callChangeListener(prefs.hasHorizontalDocument());

        Preference showExternalDocument = findPreference("flutter.skm.Prefs.ExternalDocument");
        showExternalDocument.setOnPreferenceChangeListener(this);
        showExternalDocument.callChangeListener(prefs.hasExternalDocument());

        Preference showQualityDocument = findPreference("flutter.skm.Prefs.QualityDocument");
        showQualityDocument.setOnPreferenceChangeListener(this);
        showQualityDocument.callChangeListener(prefs.hasQualityDocument());

        Preference keepDocuments = findPreference("flutter.skm.Prefs.KeepDocuments");
        keepDocuments.setOnPreferenceChangeListener(this);
        keepDocuments.callChangeListener(prefs.isKeepDocuments());

        // The guide icon is loaded after all four switches are found, so it can be applied to each
        // of them.
        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_guides_mono);
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, colors);
            showHorizontalDocument.setIcon(drawable);
            showExternalDocument.setIcon(drawable);
            keepDocuments.setIcon(drawable);
            showQualityDocument.setIcon(drawable);
        }
    }

    @Override
    protected void onSettingsChanged() {
        // Any settings change reported here refreshes data on the Flutter side.
        AppFlutter.refreshData();
    }
}
