// Stand-in for Flutter's embedding (not served): the messenger that method channels ride on.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeMethod(String channel, MethodCall call, MethodChannel.Result result);

    TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options);

    interface TaskQueue {
    }

    class TaskQueueOptions {
    }
}
