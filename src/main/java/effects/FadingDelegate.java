package effects;

import android.view.View;

// The view an AnimationUpdater (kind 2) fades.
public final class FadingDelegate {
    public final View fadeView;

    public FadingDelegate(View fadeView) {
        this.fadeView = fadeView;
    }
}
