/*
 * Immutable value for one topic, identified by taxonomy version, model version and topic code.
 * equals and hashCode use all three fields, and toString wraps them in Topic { ... } with
 * TextFormatter appending the code and closing brace.
 */
package app.topics;

import shared.TextFormatter;

public final class Topic {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;
    /**
     * Argument order is taxonomyVersion, topicCode, modelVersion, which differs from the field
     * order.
     */
    public Topic(long taxonomyVersion, int topicCode, long modelVersion) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) obj;
        return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
    }

    public final int hashCode() {
        // Hash is (taxonomyHash * 31 + modelHash) * 31 + codeHash; taxonomy 2, model 5, code 10
        // gives (2*31 + 5)*31 + 10 = 2087.
        return Integer.hashCode(this.topicCode) + ((Long.hashCode(this.modelVersion) + (Long.hashCode(this.taxonomyVersion) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TaxonomyVersion=");
        sb.append(this.taxonomyVersion);
        sb.append(", ModelVersion=");
        sb.append(this.modelVersion);
        sb.append(", TopicCode=");
        return new StringBuilder("Topic { ").append(TextFormatter.appendAndBuild(this.topicCode, " }", sb)).toString();
    }
}
