// Stand-in for the Kotlin runtime's suspend-function frame (BaseContinuationImpl): resumes and hands the result on.
package suspension;

import continuation.Resumable;

public abstract class SuspendFrame implements Resumable {
    // returned by a suspend function that will finish later
    public static final Object SUSPENDED = new Object();

    public final Resumable completion;

    public SuspendFrame(Resumable completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        if (outcome != SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
