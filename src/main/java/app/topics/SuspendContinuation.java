package app.topics;

import continuation.Resumable;

import suspension.SuspendFrame;

public final class SuspendContinuation extends SuspendFrame {
    public final TopicsSource owner;
    public Object result;
    public int labelBits;
    public TopicsSource source;

    public SuspendContinuation(TopicsSource topicsSource, Resumable completion) {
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
