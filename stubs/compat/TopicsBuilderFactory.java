// Stand-in for the ads-adservices library's API-level helper that makes the platform's topics request builder.
package compat;

import android.adservices.topics.GetTopicsRequest;

public final class TopicsBuilderFactory {
    public static Object newBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder asBuilder(Object builder) {
        return (GetTopicsRequest.Builder) builder;
    }
}
