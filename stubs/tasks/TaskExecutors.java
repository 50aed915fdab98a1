// Stand-in for Play Core's TaskExecutors: the executor that runs listeners on the main thread.
package tasks;

import executors.MainThreadExecutor;

public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
