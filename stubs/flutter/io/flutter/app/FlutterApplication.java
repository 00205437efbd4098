// Stand-in for Flutter's embedding (not served): the host application that runs the Dart side.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
