// Stand-in for Play Core's review and install exceptions: kind 0 a review error, kind 1 an install error.
package review;

public final class PlayCoreException extends Exception {
    public PlayCoreException(int code, int kind) {
        super((kind == 0 ? "Review Error(" : "Install Error(") + code + ")");
    }
}
