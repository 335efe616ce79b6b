package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;

/**
 * Image key of a remote pad. A tap (or click) calls the screen's onSingleTouch, a press held past the
 * long-press timeout calls onHoldTouch and, on lifting, onHoldTouchRelease. A key given its own
 * click listener acts as a plain button instead.
 */
public class HoldableImageButton extends AppCompatImageButton {

    private final HoldTouch holdTouch = new HoldTouch(this);

    public HoldableImageButton(Context context) {
        super(context);
    }

    public HoldableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Turns the touches of a key into the tap/hold/release hooks of the CompanionActivityNew that
     * shows it. Shared by HoldableImageButton and HoldableLayout.
     */
    static final class HoldTouch implements Runnable {
        private final View view;
        private boolean held;

        HoldTouch(View view) {
            this.view = view;
        }

        boolean onTouchEvent(MotionEvent event) {
            CompanionActivityNew screen = findScreen(view.getContext());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    held = false;
                    view.setPressed(true);
                    view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_UP:
                    view.removeCallbacks(this);
                    view.setPressed(false);
                    if (!held) {
                        view.performClick();
                    } else if (screen != null) {
                        screen.onHoldTouchRelease(view);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    view.removeCallbacks(this);
                    view.setPressed(false);
                    if (held && screen != null) screen.onHoldTouchRelease(view);
                    break;
            }
            return true;
        }

        /** A tap, by touch or by an accessibility click. */
        void tap() {
            CompanionActivityNew screen = findScreen(view.getContext());
            if (screen != null) screen.onSingleTouch(view);
        }

        /** The press lasted past the long-press timeout. */
        @Override
        public void run() {
            CompanionActivityNew screen = findScreen(view.getContext());
            held = true;
            if (screen != null) screen.onHoldTouch(view);
        }

        private static CompanionActivityNew findScreen(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof CompanionActivityNew) return (CompanionActivityNew) context;
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
