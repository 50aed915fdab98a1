/*
 * Kotlin continuation for TopicsSource.fetchTopics: when resumed, it stores the result, sets the
 * sign bit of labelBits and calls fetchTopics again with itself, so the function can continue from
 * the state saved in this object.
 */
package app.topics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final TopicsSource owner;
    public Object result;
    public int labelBits;
    public TopicsSource source;

    public SuspendContinuation(TopicsSource topicsSource, Continuation completion) {
        super(completion);
        this.owner = topicsSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        return TopicsSource.fetchTopics(this.owner, null, this);
    }
}
