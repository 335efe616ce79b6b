/*
 * ValueAnimator for an InkPageIndicator that starts itself once, the first time onProgress
 * receives a progress value its AnimationTrigger accepts.
 */
package unnamed;

import agency.tango.materialintroscreen.widgets.InkPageIndicator;

import android.animation.ValueAnimator;

public abstract class IndicatorAnimator extends ValueAnimator {
    final InkPageIndicator indicator;
    AnimationTrigger trigger;
    boolean started;

    IndicatorAnimator(InkPageIndicator indicator, AnimationTrigger trigger) {
        this.indicator = indicator;
        this.trigger = trigger;
        this.started = false;
    }

    public void onProgress(float progress) {
        if (!this.started && this.trigger.isTriggered(progress)) {
            this.start();
            // The flag stops later progress values from restarting the animation.
            this.started = true;
        }

    }
}
