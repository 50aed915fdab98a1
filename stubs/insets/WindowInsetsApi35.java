// Stand-in for androidx's insets controller on API 35: the same platform controller as API 30.
package insets;

import android.view.Window;

import viewcompat.DecorViewWrapper;

public class WindowInsetsApi35 extends WindowInsetsApi30 {
    public WindowInsetsApi35(Window window, DecorViewWrapper decorView, int kind) {
        super(window, decorView, kind);
    }
}
