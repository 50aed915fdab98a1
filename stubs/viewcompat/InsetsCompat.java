// Stand-in for androidx.core's ViewCompat.setOnApplyWindowInsetsListener: hands on to the platform.
package viewcompat;

import android.view.View;

public final class InsetsCompat {
    public static void setInsetsListener(View view, InsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
