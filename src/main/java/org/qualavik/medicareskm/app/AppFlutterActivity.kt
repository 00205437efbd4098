/*
 * Flutter screen for the cached second engine. It chooses a day or night theme before
 * super.onCreate, binds the channel to itself while alive, and on destroy rebinds the channel to
 * the application context and tells Flutter its view is going away.
 */
package org.qualavik.medicareskm.app

import android.annotation.SuppressLint
import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import org.qualavik.medicareskm.R

class AppFlutterActivity : FlutterActivity() {

    override fun provideSplashScreen(): ProgressSplashScreen {
        return ProgressSplashScreen()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(if (isNightMode()) R.style.AppLight_Theme_NoActionBar_Sky_Dark else R.style.AppLight_Theme_NoActionBar_Sky_Light)

        super.onCreate(savedInstanceState)

        AppFlutter.registerChannel(this, flutterEngine)
    }

    override fun onDestroy() {
        AppFlutter.registerChannel(context.applicationContext, AppFlutter.getSecondEngine())
        AppFlutter.notifyViewWillDisappear()
        super.onDestroy()
    }
}
