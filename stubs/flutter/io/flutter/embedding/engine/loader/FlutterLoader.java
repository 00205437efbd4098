// Stand-in for Flutter's embedding (not served): there is no Dart bundle, only its usual path.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
