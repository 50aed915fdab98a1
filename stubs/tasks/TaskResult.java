// Stand-in for Play Core's Task: a result or an exception, handed once to each queued listener.
package tasks;

import java.util.ArrayDeque;

/**
 * Completing stores the result or exception, then delivers and removes every listener queued so
 * far.
 */
public final class TaskResult {
    public final ArrayDeque<TaskListener> listenerQueue = new ArrayDeque<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        synchronized (this) {
            this.result = result;
            complete = true;
        }
        flushIfComplete();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            this.exception = exception;
            complete = true;
        }
        flushIfComplete();
    }

    public synchronized void flushIfComplete() {
        if (complete) {
            TaskListener listener;
            while ((listener = listenerQueue.poll()) != null) {
                listener.deliver(this);
            }
        }
    }
}
