// Stand-in for androidx's insets controller before API 30: hides the bars through system UI visibility flags.
package insets;

import android.view.View;
import android.view.Window;

import compat.WindowInsetsStrategy;
import viewcompat.DecorViewWrapper;

public class WindowInsetsApi26 extends WindowInsetsStrategy {
    public WindowInsetsApi26(Window window, DecorViewWrapper decorView, int kind) {
        super(window, decorView);
    }

    @Override
    public void hide(int types) {
        View view = decorView.view;
        int flags = view.getSystemUiVisibility();
        if ((types & 1) != 0) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if ((types & 2) != 0) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        view.setSystemUiVisibility(flags);
    }
}
