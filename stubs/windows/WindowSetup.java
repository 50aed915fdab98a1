// Stand-in for androidx.core's WindowCompat: hands on to the platform.
package windows;

import android.view.Window;

public final class WindowSetup {
    public static void setFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
