/*
 * TopicsSource subclass that picks by mode how a TopicsRequest becomes a platform
 * GetTopicsRequest. Mode 1 builds one through TopicsBuilderFactory, copying only
 * shouldRecordObservation, while every other mode uses the inherited TopicsSource.buildRequest.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

import kotlin.jvm.internal.Intrinsics;

import compat.TopicsBuilderFactory;

public final class TopicsRequestBuilder extends TopicsSource {
    public final int mode;

    public TopicsRequestBuilder(TopicsManager topicsManager, int mode) {
        super(topicsManager);
        this.mode = mode;
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequest topicsRequest) {
        switch (mode) {
            case 1:
                // Throws on a null request before any builder is made.
                Intrinsics.checkNotNullParameter(topicsRequest, "request");
                GetTopicsRequest build = TopicsBuilderFactory.asBuilder(TopicsBuilderFactory.newBuilder())
                        .setShouldRecordObservation(topicsRequest.shouldRecordObservation).build();
                // Throws if build() returned null, naming the builder chain in the message.
                Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .s\u2026ion)\n            .build()");
                return build;
            default:
                return super.buildRequest(topicsRequest);
        }
    }
}
