// Stand-in for Flutter's embedding (not served): a plain Activity that takes the cached engine
// named in its intent or owns a new one started on its initial route, and shows its splash view,
// since no Flutter UI is drawn here.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Draws no Flutter UI, unlike Flutter's FlutterActivity; only the splash view is shown.
 */
public class FlutterActivity extends Activity {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        if (engineId != null) {
            // An unknown id leaves the engine null, where Flutter throws IllegalStateException.
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
        } else {
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getNavigationChannel().setInitialRoute(getInitialRoute());
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        }
        SplashScreen splashScreen = provideSplashScreen();
        View splash = splashScreen == null ? null : splashScreen.createSplashView(this, savedInstanceState);
        if (splash != null) setContentView(splash);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public SplashScreen provideSplashScreen() {
        return null;
    }

    /**
     * Ignores the route in the intent, which Flutter reads first.
     */
    public String getInitialRoute() {
        return "/";
    }

    public Context getContext() {
        return this;
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String engineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.engineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, engineId);
        }
    }
}
