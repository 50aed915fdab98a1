// Stand-in for the Mobile Ads SDK's logger: writes to the platform log.
package logging;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
