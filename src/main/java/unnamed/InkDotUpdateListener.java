/*
 * On each animation frame, passes the animator's page index and its current animated value, a
 * Float between just above 0 and 1, to the indicator's a.
 */
package unnamed;

import agency.tango.materialintroscreen.widgets.InkPageIndicator;

import android.animation.ValueAnimator;

class InkDotUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InkDotAnimator owner;
    final InkPageIndicator indicator;


    InkDotUpdateListener(InkDotAnimator owner, final InkPageIndicator indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        InkPageIndicator.a(owner.indicator2, owner.pageIndex, (Float) animation.getAnimatedValue());
    }
}
