// Stand-in for androidx.appcompat's AppCompatResources.getDrawable (ships only as an AAR).
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    public static Drawable load(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
