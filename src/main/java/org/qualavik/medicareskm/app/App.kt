/*
 * Sets up the Flutter-hosting application. On creation it prepares the notification channel and
 * stops the login service. It then migrates and seeds preferences, and finally starts the Flutter
 * engines. On termination it stops the login service again and destroys the second engine.
 */
package org.qualavik.medicareskm.app

import android.content.Context
import androidx.multidex.MultiDex
import io.flutter.app.FlutterApplication
import org.qualavik.apputils.app.AppPrefs
import org.qualavik.apputils.services.LoginService
import org.qualavik.apputils.utils.ContextUtils
import org.qualavik.medicareskm.R

class App : FlutterApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed in attachBaseContext, before onCreate, so that classes in
        // secondary dex files can be loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        ContextUtils.ensureNotificationChannel(
            this, "org.qualavik.medicareskm.NotifyChannel", R.string.app_name
        )

        LoginService.stopLoginService(this)

        // Migration runs before the REST path and defaults are written, so old-format values are
        // converted first.
        AppPrefs(this).run {
            migrateToNewFormat()
            setRestApiPath(getString(R.string.rest_api_path))
            initializeDefaults()
        }

        // Engines start last, after preferences already hold the REST API path and defaults.
        AppFlutter.startEngines(this)
    }

    override fun onTerminate() {
        super.onTerminate()

        LoginService.stopLoginService(this)
        AppFlutter.destroySecondEngine()
    }
}
