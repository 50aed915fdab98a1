/*
 * One listener class serves three animators, and kind chooses which target receives each frame's
 * animated value. Kind 0 sets a ColorScanner's background colour, and kind 1 sets the text colour
 * of the Settings recording button. Any other kind sets the alpha of a FadingDelegate's view. The
 * animator must produce int values for kinds 0 and 1 and float values otherwise, or the unboxing
 * casts throw.
 */
package app.calvivel;

import android.animation.ValueAnimator;

import effects.FadingDelegate;
import talnetor.optical_calvivel.ColorScanner;
import talnetor.optical_calvivel.Settings;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0: {
                ColorScanner scanner = (ColorScanner) this.target;

                int value = (int)animation.getAnimatedValue();
                scanner.setBackgroundColor(value);
                return;
            }
            case 1: {
                Settings settings = (Settings) this.target;
                int color = (int) animation.getAnimatedValue();
                settings.recTextButton.setTextColor(color);
                return;
            }
            default: {
                FadingDelegate fader = (FadingDelegate) this.target;
                float alpha = (float) animation.getAnimatedValue();
                fader.fadeView.setAlpha(alpha);
                return;
            }
        }
    }
}
