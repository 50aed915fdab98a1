// Stand-in for kotlin.coroutines.Continuation: takes the result (or the failure) it waited for.
package continuation;

public interface Resumable {
    void resumeWith(Object result);
}
