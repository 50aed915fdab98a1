package app.calvivel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import checks.NullChecks;

import ref.FloatHolder;

public final class ValueAnimatorEndListener extends AnimatorListenerAdapter {

    public final FloatHolder target;
    public final float endValue;
    public final ValueAnimator animator;

    public ValueAnimatorEndListener(FloatHolder target, float endValue, ValueAnimator animator) {
        super();
        this.target = target;
        this.endValue = endValue;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        NullChecks.checkParameterNotNull(animation, "animation");
        target.value = this.endValue;
        this.animator.removeAllListeners();
        this.animator.removeAllUpdateListeners();
    }
}
