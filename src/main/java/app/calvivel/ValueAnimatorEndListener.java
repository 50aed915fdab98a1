/*
 * Animator listener that, when the animation ends, writes endValue into the shared FloatRef and
 * then strips all listeners and update listeners from the animator, itself included. After it
 * runs, the animator holds no callbacks, so it fires at most once per animator.
 */
package app.calvivel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class ValueAnimatorEndListener extends AnimatorListenerAdapter {

    public final Ref.FloatRef target;
    public final float endValue;
    public final ValueAnimator animator;

    public ValueAnimatorEndListener(Ref.FloatRef target, float endValue, ValueAnimator animator) {
        super();
        this.target = target;
        this.endValue = endValue;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        target.element = this.endValue;
        this.animator.removeAllListeners();
        this.animator.removeAllUpdateListeners();
    }
}
