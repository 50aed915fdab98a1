// Stand-in for material's SnackbarManager: shows one notice at a time, the next one after the current is dismissed,
// and dismisses a notice when its duration runs out (-2 stays until dismissed).
package managers;

import android.os.Handler;
import android.os.Looper;

import notices.NoticeCallback;
import notices.NoticeRecord;

public final class NoticeManager {
    public static NoticeManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((NoticeRecord) message.obj);
        return true;
    });
    public NoticeRecord currentRecord, nextRecord;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public boolean isCurrent(NoticeCallback callback) {
        return currentRecord != null && currentRecord.callback.get() == callback;
    }

    public void scheduleTimeout(NoticeRecord record) {
        if (record.duration == -2) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(handler.obtainMessage(0, record), millis);
    }

    public boolean cancelRecord(NoticeRecord record, int event) {
        NoticeCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            NoticeCallback callback = currentRecord.callback.get();
            if (callback != null) {
                callback.show();
                // The timeout starts as soon as the notice is shown here; material's
                // SnackbarManager starts it only once the snackbar reports that it has appeared.
                scheduleTimeout(currentRecord);
            } else {
                currentRecord = null;
            }
        }
    }

    public void dismiss(NoticeCallback callback, int event) {
        synchronized (lock) {
            // Only the current notice can be dismissed here; the library also cancels a matching
            // queued one.
            if (isCurrent(callback)) {
                cancelRecord(currentRecord, event);
            }
        }
    }

    public void onDismissed(NoticeCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNext();
            }
        }
    }

    public void timeout(NoticeRecord record) {
        synchronized (lock) {
            if (currentRecord == record) {
                cancelRecord(record, 2);
            }
        }
    }
}
