/*
 * Value holding one flag, whether the topics call should record an observation; equality and
 * hashing depend only on that flag, and toString also prints a fixed ads SDK name.
 */
package app.topics;

public final class TopicsRequest {

    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TopicsRequest) {
                TopicsRequest topicsRequest = (TopicsRequest) obj;
                if (this.shouldRecordObservation == topicsRequest.shouldRecordObservation) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The constant is added to the flag's hash, so true and false still hash differently.
        return Boolean.hashCode(this.shouldRecordObservation) + 1169068184;
    }

    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
