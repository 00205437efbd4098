// Stand-in for Flutter's embedding (not served): keeps the route the Dart side would open first.
package io.flutter.embedding.engine.systemchannels;

public final class NavigationChannel {
    public String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
