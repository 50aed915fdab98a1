/*
 * Lets a Kotlin coroutine read ad topics from the platform TopicsManager. fetchTopics keeps its
 * state in a SuspendContinuation frame. The first call starts getTopics, marks the frame and
 * suspends. When the OutcomeReceiver resumes the frame and the function is entered again, it reads
 * the stored result and turns each platform topic into the app's Topic, collected in a Topics.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.os.OutcomeReceiver;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class TopicsSource {
    public final TopicsManager topicsManager;

    public TopicsSource(TopicsManager topicsManager) {
        this.topicsManager = topicsManager;
    }

    public GetTopicsRequest buildRequest(TopicsRequest topicsRequest) {
        return new GetTopicsRequest.Builder().build();
    }

    // Suspends while the platform looks the topics up (returns COROUTINE_SUSPENDED); the continuation
    // is resumed with the Topics, or with the platform's exception.
    public static Object fetchTopics(TopicsSource source, TopicsRequest request, Continuation continuation) {
        SuspendContinuation frame;
        // A frame with the sign bit set is a resumed call of this function, and clearing the bit
        // recovers its label. Any other continuation belongs to the caller and gets a new frame
        // wrapping it.
        if (continuation instanceof SuspendContinuation && (((SuspendContinuation) continuation).labelBits & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) continuation;
            frame.labelBits -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(source, continuation);
        }
        // Label 0 means the lookup has not started. Setting it to 1 before the request makes the
        // resumed call take the result path below.
        if (frame.labelBits == 0) {
            frame.source = source;
            frame.labelBits = 1;
            // Runnable::run delivers the receiver's callback on the thread the platform calls back
            // on, with no hop to another executor.
            source.topicsManager.getTopics(source.buildRequest(request), Runnable::run,
                    new OutcomeReceiver<GetTopicsResponse, Exception>() {
                        @Override
                        public void onResult(GetTopicsResponse response) {
                            frame.resumeWith(response);
                        }

                        @Override
                        public void onError(Exception error) {
                            frame.resumeWith(ResultKt.createFailure(error));
                        }
                    });
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        // If onError resumed the frame, this rethrows the platform's exception to the caller
        // instead of casting a failure to a response.
        ResultKt.throwOnFailure(frame.result);
        ArrayList<Topic> topics = new ArrayList<>();
        // Each platform topic keeps its taxonomy version, topic id and model version in the app's
        // own Topic.
        for (android.adservices.topics.Topic topic : ((GetTopicsResponse) frame.result).getTopics()) {
            topics.add(new Topic(topic.getTaxonomyVersion(), topic.getTopicId(), topic.getModelVersion()));
        }
        return new Topics(topics);
    }
}
