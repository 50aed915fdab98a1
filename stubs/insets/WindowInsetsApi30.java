// Stand-in for androidx's insets controller on API 30+: hands on to the platform's WindowInsetsController.
package insets;

import android.view.Window;

import compat.WindowInsetsStrategy;
import viewcompat.DecorViewWrapper;

public class WindowInsetsApi30 extends WindowInsetsStrategy {
    public WindowInsetsApi30(Window window, DecorViewWrapper decorView, int kind) {
        super(window, decorView);
    }

    @Override
    public void hide(int types) {
        window.getInsetsController().hide(types);
    }
}
