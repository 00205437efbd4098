package org.qualavik.medicareskm.app

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Consume the Engine created by us
         */
        AppFlutter.attachMainEngine(this.flutterEngine)
        // flutterEngine is only available once super.onCreate has run, so the handler is
        // registered after it.
        AppFlutter.registerChannel(this, flutterEngine)
    }

    override fun onDestroy() {
        /**
         * Flutter is smart enough to track down the destroy state of the attached engine.
         * But the created engine outside must be destroyed by us.
         */
        AppFlutter.destroyMainEngine()
        // The main engine is released before FlutterActivity tears itself down.
        super.onDestroy()
    }

    // Specifies an initial route that the flutterEngine should render when this is attached to the app.
    override fun getInitialRoute(): String {
        return "/home"
    }
}
