/*
 * Implements AdComponentViewParentApi by handing each of its eight view callbacks, with its
 * arguments unchanged, to a matching static helper on AdComponentView. The view captured at
 * construction is passed along on every call, so one instance serves exactly one view.
 */
package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

// Forwards each call to the superclass implementation of the wrapped view.
class AdComponentView$1
implements AdComponentViewParentApi {
    /**
     * The target view for every call; it is set once in the constructor and never reassigned.
     */
    final /* synthetic */ AdComponentView this$0;

    AdComponentView$1(AdComponentView adComponentView) {
        this.this$0 = adComponentView;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Each helper takes the target view first, followed by the interface method's own
        // arguments in the same order.
        AdComponentView.access$001(this.this$0, layoutParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentView.access$101(this.this$0, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        AdComponentView.access$201(this.this$0, measuredWidth, measuredHeight);
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentView.access$301(this.this$0);
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentView.access$401(this.this$0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdComponentView.access$501(this.this$0, hasWindowFocus);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        AdComponentView.access$601(this.this$0, view, visibility);
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        AdComponentView.access$701(this.this$0, view, index, layoutParams);
    }
}
