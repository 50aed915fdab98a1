/*
 * Shows a persistent notice reading "Update downloaded. Restart to apply." when the given install
 * state has code 11, and does nothing for any other code. It walks up from the activity's content
 * view to find a host and inflates a snackbar content layout into a Notice. The RESTART button is
 * wired to the UpdateCoordinator through a SnackbarActionListener. The notice is then queued with
 * the NoticeManager singleton while holding its lock.
 */
package app.calvivel;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.zza;

import managers.NoticeManager;
import talnetor.optical_calvivel.R;
import notices.ActionClickListener;
import notices.Notice;
import notices.NoticeCallback;
import notices.NoticeRecord;
import updates.UpdateCoordinator;

public final class UpdateSnackbar {
    public final UpdateCoordinator updateManager;

    public UpdateSnackbar(UpdateCoordinator updateManager) {
        this.updateManager = updateManager;
    }

    public final void showUpdateSnackbar(zza result) {
        UpdateCoordinator coordinator = this.updateManager;
        if (result.a == 11) {

            // Find a suitable parent view to host the snackbar
            View content = coordinator.activity.findViewById(android.R.id.content);
            ViewGroup target = null;
            // The loop climbs the parent chain. A CoordinatorLayout is taken at once, and so is
            // the FrameLayout with the content id. Any other FrameLayout is remembered as a
            // fallback while the search goes on upward.
            do {
                if (content instanceof CoordinatorLayout) {
                    target = (ViewGroup) content;  // CoordinatorLayout is the best snackbar host
                    break;
                }
                if (content instanceof FrameLayout) {
                    if (content.getId() == android.R.id.content) {
                        target = (ViewGroup) content;
                        break;
                    }
                    target = (ViewGroup) content;
                }
                View parentView = null;
                if (content != null) {
                    ViewParent parent = content.getParent();
                    if (parent instanceof View) {
                        parentView = (View) parent;
                    }
                }
                // The walk stops when a parent is not a View, as at the root of the hierarchy.
                content = parentView;
            } while (content != null);

            // This happens only when the path from the content view upward holds no
            // CoordinatorLayout and no FrameLayout.
            if (target == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }

            Context context = target.getContext();

            LayoutInflater inflater = LayoutInflater.from(context);

            // Resolve the content layout resource from the theme attributes
            TypedArray attrs = context.obtainStyledAttributes(Notice.STYLE_ATTRS);
            // -1 marks an attribute that the theme does not set.
            int contentId = attrs.getResourceId(0, -1);
            int actionId = attrs.getResourceId(1, -1);
            attrs.recycle();

            // Pick the layout depending on whether both style resources are set
            int layoutResId = contentId != -1 && actionId != -1 ? R.layout.four : R.layout.mtrl_layout_snackbar;
            // The target is passed so the layout gets suitable layout params, but attachToRoot is
            // false, so the view is not added here.
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(layoutResId, target, false);
            Notice snackbar = new Notice(context, target, contentLayout, contentLayout);

            // Bind text and button actions on the inflated content layout
            SnackbarContentLayout layout = (SnackbarContentLayout) snackbar.container.getChildAt(0);

            layout.getMessageView().setText("Update downloaded. Restart to apply.");

            // With -2 as the duration, the timeout calculation below is skipped and the timeout
            // stays -2.
            snackbar.duration = -2;
            com.google.android.material.datepicker.SnackbarActionListener listener = new com.google.android.material.datepicker.SnackbarActionListener(1, coordinator);
            Button actionView = layout.getActionView();
            CharSequence btnText = "RESTART";
            // An empty label hides the button and clears hasAction. A non-empty label shows the
            // button and routes its clicks through an ActionClickListener that wraps the notice
            // and the coordinator's listener.
            if (TextUtils.isEmpty(btnText)) {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            } else {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(btnText);
                actionView.setOnClickListener(new ActionClickListener(snackbar, listener));
            }

            int msgColor = coordinator.activity.getColor(R.color.md_theme_primary);
            layout = (SnackbarContentLayout) snackbar.container.getChildAt(0);
            layout.getActionView().setTextColor(msgColor);
            NoticeManager noticeManager = NoticeManager.getInstance();

            AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
            int duration = snackbar.duration;
            int timeout = -2;
            // Only a duration other than -2 asks for a timeout. On API 29 and above,
            // getRecommendedTimeoutMillis may lengthen it and is flagged for text, icons and, when
            // there is an action, controls. Below 29 the timeout is -2 when there is an action and
            // touch exploration is on, and otherwise the notice's own duration.
            if (duration != -2) {
                if (Build.VERSION.SDK_INT >= 29) {
                    int controlsFlag = 0;
                    if (snackbar.hasAction) {
                        // Account for the action button when asking for the timeout
                        controlsFlag = AccessibilityManager.FLAG_CONTENT_CONTROLS;
                    }
                    timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, controlsFlag | AccessibilityManager.FLAG_CONTENT_TEXT | AccessibilityManager.FLAG_CONTENT_ICONS);
                } else {
                    duration = -2;
                    if (snackbar.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
                        timeout = duration;
                    } else {
                        timeout = snackbar.duration;
                    }
                }
            }

            NoticeCallback callback = snackbar.callback;

            // Holding the manager's lock keeps the current and next record checks together with
            // their updates, relative to other code that takes the same lock.
            synchronized (noticeManager.lock) {
                // If this notice is already current, its timeout is replaced and its pending
                // handler messages are removed before rescheduling, so the old timeout cannot
                // fire.
                boolean wrapperExist = noticeManager.isCurrent(callback);
                if (wrapperExist) {
                    NoticeRecord current = (NoticeRecord) noticeManager.currentRecord;
                    current.duration = timeout;
                    ((Handler) noticeManager.handler).removeCallbacksAndMessages(current);
                    noticeManager.scheduleTimeout((NoticeRecord) noticeManager.currentRecord);
                } else {
                    NoticeRecord next = (NoticeRecord) noticeManager.nextRecord;
                    // A pending record for the same callback is updated in place rather than
                    // queued twice; otherwise a new record replaces whatever was pending.
                    if (next != null && next.callback.get() == callback) {
                        next.duration = timeout;
                    } else {
                        noticeManager.nextRecord = new NoticeRecord(timeout, callback);
                    }

                    NoticeRecord current = (NoticeRecord) noticeManager.currentRecord;
                    // The next record is shown at once when nothing is current, or when
                    // cancelRecord returns false for the current record.
                    if (current == null || !noticeManager.cancelRecord(current, 4)) {
                        noticeManager.currentRecord = null;
                        noticeManager.showNext();
                    }
                }
            }
        }
    }
}
