/*
 * Wraps a non-null list of Topic values and compares lists as sets. equals needs equal sizes and
 * the same distinct topics, and hashCode is taken over the set so that equal objects hash alike.
 */
package app.topics;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class Topics {

    public final List<Topic> topics;

    public Topics(List<Topic> topics) {
        Intrinsics.checkNotNullParameter(topics, "topics");
        this.topics = topics;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Topics)) {
            return false;
        }
        // The size check keeps lists of different length unequal even when their distinct topics
        // match, such as [a, a] and [a].
        if (this.topics.size() != ((Topics) obj).topics.size()) {
            return false;
        }
        // order of the topics does not matter
        return new HashSet(this.topics).equals(new HashSet(((Topics) obj).topics));
    }

    public final int hashCode() {
        // Objects.hash is computed over the set, so list order does not change the hash.
        return Objects.hash(new HashSet(this.topics));
    }

    public final String toString() {
        return "Topics=" + this.topics;
    }
}
