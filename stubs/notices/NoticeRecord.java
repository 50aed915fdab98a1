// Stand-in for material's SnackbarManager.SnackbarRecord: a queued notice and how long it stays.
package notices;

import java.lang.ref.WeakReference;

public final class NoticeRecord {
    public int duration;
    public final WeakReference<NoticeCallback> callback;

    public NoticeRecord(int duration, NoticeCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
