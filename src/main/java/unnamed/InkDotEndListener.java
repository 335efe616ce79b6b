/*
 * When the dot animation ends, calls the indicator's a with the animator's page index and 0, then
 * refreshes the indicator through ViewSupport.
 */
package unnamed;

import agency.tango.materialintroscreen.widgets.InkPageIndicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class InkDotEndListener extends AnimatorListenerAdapter {
    final InkDotAnimator owner;
    final InkPageIndicator indicator;

    InkDotEndListener(InkDotAnimator owner, final InkPageIndicator indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        InkPageIndicator.a(owner.indicator2, owner.pageIndex, 0f);
        ViewSupport.refresh(owner.indicator2);
    }
}
