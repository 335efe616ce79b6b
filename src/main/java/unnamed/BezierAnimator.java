package unnamed;

import android.animation.Animator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Short press feedback on a view along a cubic Bezier curve: the view dips and comes back.
 */
public final class BezierAnimator {

    private static final long HALF_DURATION = 120;
    private static final Interpolator CURVE = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f);

    private BezierAnimator() {
    }

    /** Fades the view out to a third and back in; the listener, if any, hears the fade back. */
    public static void animateFade(final View view, final Animator.AnimatorListener listener) {
        view.animate().alpha(0.3f).setDuration(HALF_DURATION).setInterpolator(CURVE).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().alpha(1f).setDuration(HALF_DURATION).setListener(listener);
                    }
                });
    }

    /** Shrinks the view a little and grows it back; the listener, if any, hears the way back. */
    public static void animateScale(final View view, final Animator.AnimatorListener listener) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(HALF_DURATION).setInterpolator(CURVE).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(HALF_DURATION).setListener(listener);
                    }
                });
    }
}
