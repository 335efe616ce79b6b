/*
 * Drives a FabImpl shadow size from a ValueAnimator. On the first update of each run it captures
 * the current size as the start and asks the subclass for the target. It then interpolates on
 * every frame and snaps to the target at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

abstract class FloatAnimationListener extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener {

    final FabImpl owner;
    private boolean animating;
    private float startValue;
    private float endValue;

    FloatAnimationListener(FabImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The flag makes start and end be read once per run rather than every frame;
        // onAnimationEnd clears it for the next run.
        if (!animating) {
            startValue = owner.shadowDrawableWrapper.getShadowSize();
            endValue = getTargetValue();
            animating = true;
        }
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        // Linear blend, e.g. start 2, end 8, fraction 0.25 gives 2 + 6 * 0.25 = 3.5.
        final float updatedValue = startValue + (endValue - startValue) * animatedFraction;
        owner.shadowDrawableWrapper.setShadowSize(updatedValue);
    }

    protected abstract float getTargetValue();

    @Override
    public void onAnimationEnd(Animator animation) {

        // If end arrives with no prior update, endValue still holds the previous run's target, or
        // 0 on a new listener.
        owner.shadowDrawableWrapper.setShadowSize(endValue);
        animating = false;
    }
}
