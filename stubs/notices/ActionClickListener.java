// Stand-in for material's snackbar action click: runs the action, then dismisses the notice.
package notices;

import android.view.View;

import managers.NoticeManager;

public final class ActionClickListener implements View.OnClickListener {
    public final Notice notice;
    public final View.OnClickListener listener;

    public ActionClickListener(Notice notice, View.OnClickListener listener) {
        this.notice = notice;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        NoticeManager.getInstance().dismiss(notice.callback, 1);
    }
}
