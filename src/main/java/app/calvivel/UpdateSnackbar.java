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
import talnetor.optical_calvivel.Settings;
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
        UpdateCoordinator updateButton = this.updateManager;
        if (result.a == 11) {

            // Find a suitable parent view to host the snackbar
            View content = ((Settings) updateButton.activity).findViewById(android.R.id.content);
            ViewGroup target = null;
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
                content = parentView;
            } while (content != null);

            if (target == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }

            Context context = target.getContext();
            Context wrapper = context;

            LayoutInflater inflater = LayoutInflater.from(context);

            // Resolve the content layout resource from the theme attributes
            TypedArray attrs = wrapper.obtainStyledAttributes(Notice.STYLE_ATTRS);
            int contentId = attrs.getResourceId(0, -1);
            int actionId = attrs.getResourceId(1, -1);
            attrs.recycle();

            // Pick the layout depending on whether both style resources are set
            int layoutResId = contentId != -1 && actionId != -1 ? R.layout.four : R.layout.mtrl_layout_snackbar;
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(layoutResId, target, false);
            Notice snackbar = new Notice(context, target, contentLayout, contentLayout);

            // Bind text and button actions on the inflated content layout
            SnackbarContentLayout layout = (SnackbarContentLayout) snackbar.container.getChildAt(0);

            layout.getMessageView().setText("Update downloaded. Restart to apply.");

            snackbar.duration = -2;
            com.google.android.material.datepicker.l_2 listener = new com.google.android.material.datepicker.l_2(1, updateButton);
            Button actionView = layout.getActionView();
            CharSequence btnText = "RESTART";
            if (TextUtils.isEmpty(btnText)) {
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            } else {
                snackbar.hasAction = true;
                actionView.setVisibility(0);
                actionView.setText(btnText);
                actionView.setOnClickListener(new ActionClickListener(snackbar, listener));
            }

            int msgColor = ((Settings) updateButton.activity).getColor(R.color.md_theme_primary);
            layout = (SnackbarContentLayout) snackbar.container.getChildAt(0);
            layout.getActionView().setTextColor(msgColor);
            NoticeManager postDuration = NoticeManager.getInstance();

            AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
            int duration1 = snackbar.duration;
            int animLength = -2;
            if (duration1 != -2) {
                if (Build.VERSION.SDK_INT >= 29) {
                    int controlsFlag = 0;
                    if (snackbar.hasAction) {
                        // Account for the action button when asking for the timeout
                        controlsFlag = 4;
                    }
                    animLength = accessibilityManager.getRecommendedTimeoutMillis(duration1, (controlsFlag | 2) | 1);
                } else {
                    duration1 = -2;
                    if (snackbar.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
                        animLength = duration1;
                    } else {
                        animLength = snackbar.duration;
                    }
                }
            }

            NoticeCallback wrapper2 = snackbar.callback;

            synchronized (postDuration.lock) {
                boolean wrapperExist = postDuration.isCurrent(wrapper2);
                if (wrapperExist) {
                    NoticeRecord current = (NoticeRecord) postDuration.currentRecord;
                    current.duration = animLength;
                    ((Handler) postDuration.handler).removeCallbacksAndMessages(current);
                    postDuration.scheduleTimeout((NoticeRecord) postDuration.currentRecord);
                } else {
                    NoticeRecord next = (NoticeRecord) postDuration.nextRecord;
                    if (next != null && next.callback.get() == wrapper2) {
                        next.duration = animLength;
                    } else {
                        postDuration.nextRecord = new NoticeRecord(animLength, wrapper2);
                    }

                    NoticeRecord current = (NoticeRecord) postDuration.currentRecord;
                    if (current == null || !postDuration.cancelRecord(current, 4)) {
                        postDuration.currentRecord = null;
                        postDuration.showNext();
                    }
                }
            }
        }
    }
}
