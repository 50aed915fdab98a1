// Stand-in for material's SnackbarManager.Callback: how the manager shows and dismisses one notice.
package notices;

import managers.NoticeManager;

public final class NoticeCallback {
    public final Notice notice;

    public NoticeCallback(Notice notice) {
        this.notice = notice;
    }

    public void show() {
        notice.parent.addView(notice.container);
    }

    public void dismiss(int event) {
        notice.parent.removeView(notice.container);
        NoticeManager.getInstance().onDismissed(this);
    }
}
