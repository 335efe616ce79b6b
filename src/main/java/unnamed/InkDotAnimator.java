/*
 * Animates one page-indicator dot from just above 0 to 1, taking its duration from the indicator's
 * e and its interpolator from f. InkDotUpdateListener forwards each animated value, and
 * InkDotEndListener runs when the animation finishes.
 */
package unnamed;

import agency.tango.materialintroscreen.widgets.InkPageIndicator;

public class InkDotAnimator extends IndicatorAnimator {

    final InkPageIndicator indicator2;
    int pageIndex;

    InkDotAnimator(final InkPageIndicator indicator, int pageIndex, AnimationTrigger trigger) {
        super(indicator, trigger);
        this.indicator2 = indicator;
        this.setFloatValues(0.00001f, 1f);
        this.pageIndex = pageIndex;
        this.setDuration(InkPageIndicator.e(indicator));
        this.setInterpolator(InkPageIndicator.f(indicator));
        this.addUpdateListener(new InkDotUpdateListener(this, indicator));
        this.addListener(new InkDotEndListener(this, indicator));
    }
}
