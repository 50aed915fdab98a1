// Stand-in for androidx.core's ResourcesCompat font loading: hands on to the platform.
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public final class FontLoader {
    public static Typeface loadFont(Context context, int resId, TypedValue value, int style, Object callback,
                                    boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        return context.getResources().getFont(resId);
    }
}
