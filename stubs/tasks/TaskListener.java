// Stand-in for Play Core's task listener entry: a success or failure listener with the executor it runs on.
package tasks;

import java.util.concurrent.Executor;

/**
 * Runs its one listener on its executor: the success listener only without an exception, the
 * failure listener only with one.
 */
public final class TaskListener {
    public final Executor executor;
    public final SuccessListener successListener;
    public final FailureListener failureListener;

    public TaskListener(Executor executor, SuccessListener successListener) {
        this.executor = executor;
        this.successListener = successListener;
        this.failureListener = null;
    }

    public TaskListener(Executor executor, FailureListener failureListener) {
        this.executor = executor;
        this.successListener = null;
        this.failureListener = failureListener;
    }

    public void deliver(TaskResult task) {
        if (task.exception == null && successListener != null) {
            executor.execute(() -> successListener.onSuccess(task.result));
        } else if (task.exception != null && failureListener != null) {
            executor.execute(() -> failureListener.onFailure(task.exception));
        }
    }
}
