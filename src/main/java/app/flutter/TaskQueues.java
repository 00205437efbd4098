/*
 * Builds a new default TaskQueueOptions on each call and asks the given Flutter messenger for a
 * background task queue with it.
 */
package app.flutter;

import io.flutter.plugin.common.BinaryMessenger;

public final class TaskQueues {

  public static BinaryMessenger.TaskQueue createTaskQueue(BinaryMessenger messenger) {
    final BinaryMessenger.TaskQueueOptions options = new BinaryMessenger.TaskQueueOptions();
    return messenger.makeBackgroundTaskQueue(options);
  }

}
