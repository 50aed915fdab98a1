// Stand-in for Play Core's logger: messages under the "PlayCore" log tag, prefixed with the logger's own tag.
package playcore;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String formatMessage(String tag, String fmt, Object[] args) {
        if (args.length > 0) {
            fmt = String.format(Locale.US, fmt, args);
        }
        return tag + " : " + fmt;
    }

    public void info(String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatMessage(tag, fmt, args));
        }
    }
}
