/*
 * Passes the key-up of back to a CloseListener before the input method handles it, letting the
 * text input screen react when the user leaves the field.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import unnamed.CloseListener;

/**
 * The text field of the TV text input screen: tells its listener when the back key leaves it.
 */
public class RCEditText extends AppCompatEditText {

    private CloseListener onBackPressedListener;

    public RCEditText(Context context) {
        super(context);
    }

    public RCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPressedListener(CloseListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener, or for any other key or action, the default handling applies;
        // otherwise the listener's return value decides whether the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressedListener != null) {
            return onBackPressedListener.onClose();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
