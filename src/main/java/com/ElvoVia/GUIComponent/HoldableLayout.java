package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Key of a remote pad made of a layout (icon and label). It calls the screen's touch hooks as
 * HoldableImageButton does; with its own click listener it acts as a plain button.
 */
public class HoldableLayout extends RelativeLayout {

    private final HoldableImageButton.HoldTouch holdTouch = new HoldableImageButton.HoldTouch(this);

    public HoldableLayout(Context context) {
        super(context);
    }

    public HoldableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasOnClickListeners()) return super.onTouchEvent(event);
        return holdTouch.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!super.performClick()) holdTouch.tap();
        return true;
    }
}
