// Stand-in for androidx's WindowInsetsControllerCompat implementation base: hides system bars through the platform.
package compat;

import android.view.Window;

import viewcompat.DecorViewWrapper;

public abstract class WindowInsetsStrategy {
    public final Window window;
    public final DecorViewWrapper decorView;

    public WindowInsetsStrategy(Window window, DecorViewWrapper decorView) {
        this.window = window;
        this.decorView = decorView;
    }

    // types: WindowInsets.Type bits (1 status bars, 2 navigation bars)
    public abstract void hide(int types);
}
