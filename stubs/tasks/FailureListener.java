// Stand-in for Play Core's OnFailureListener: told the exception of a task that failed.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
