/*
 * Mostly one-line static wrappers around platform calls: clipping a canvas outside a rectangle,
 * setting font variation settings, hiding a notification channel's badge, marking a text input
 * layout for autofill, looking up or creating two notification channels with fixed ids, and
 * registering broadcast receivers with an explicit export flag. Callers pick a register method by
 * whether the receiver should be reachable from other apps. The channel ids used by each get and
 * create pair must stay the same, or lookups return nothing.
 */
package app.ads.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.google.android.gms.internal.ads.Wv;
import com.google.android.material.textfield.TextInputLayout;

import receivers.ReceiverCallback;

public abstract class CompatUtils {

    public static void clipCanvasOutside(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void setFontVariationSettings(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    /**
     * Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only this app and the system can deliver
     * broadcasts to the receiver; every NotExported variant below passes the same flag.
     */
    public static void registerNotExportedWvReceiver(Context context, Wv wv, IntentFilter intentFilter) {
        context.registerReceiver(wv, intentFilter, 4);
    }

    public static void enableAutofill(TextInputLayout textInputLayout) {
        // Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        textInputLayout.setImportantForAutofill(1);
    }

    public static void noOp() {
    }

    /**
     * Returns null when no channel with this id has been created yet; the id must match the one
     * used in createOfflineChannel.
     */
    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    /**
     * The importance i is passed through unchanged to the new channel.
     */
    public static NotificationChannel createOfflineChannel(int i) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", i);
    }

    public static void registerNotExportedGuardedReceiver(Context context, ReceiverCallback receiverCallback, IntentFilter intentFilter) {
        context.registerReceiver(receiverCallback, intentFilter, 4);
    }

    public static void registerExportedReceiver(Context context, ReceiverCallback receiverCallback, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, which lets other apps send broadcasts that match
        // the filter.
        context.registerReceiver(receiverCallback, intentFilter, 2);
    }

    public static void registerNotExportedReceiver(Context context, ReceiverCallback receiverCallback, IntentFilter intentFilter) {
        context.registerReceiver(receiverCallback, intentFilter, 4);
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH; the caller supplies only the
        // visible channel name.
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void registerNotExportedHiddenReceiver(Context context, ReceiverCallback receiverCallback, IntentFilter intentFilter) {
        context.registerReceiver(receiverCallback, intentFilter, 4);
    }
}
