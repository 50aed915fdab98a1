// Stand-in for androidx's wrapper of the window's decor view (used by the insets controllers).
package viewcompat;

import android.view.View;

public final class DecorViewWrapper {
    public final View view;

    public DecorViewWrapper(View view) {
        this.view = view;
    }
}
