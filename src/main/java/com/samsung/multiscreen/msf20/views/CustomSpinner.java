/*
 * Spinner that tracks whether its dropdown was opened and reports opening and closing to a
 * ResultCallback4. performClick marks it open and calls onFailure, and close marks it shut and
 * calls onSuccess. When the window regains focus while the spinner is open, close is called.
 */
package com.samsung.multiscreen.msf20.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

import unnamed.ResultCallback4;

public class CustomSpinner extends AppCompatSpinner
{
    private ResultCallback4 listener;
    private boolean opened;

    public CustomSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        opened = false;
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        opened = false;
    }

    public boolean isOpened()
    {
        return opened;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus while marked open is treated as the dropdown having gone away;
        // the isOpened check stops unrelated focus changes from firing onSuccess.
        if (isOpened() && hasFocus) {
            close();
        }
    }

    @Override
    public boolean performClick()
    {
        opened = true;
        if (listener != null)
        {
            // Called before the superclass opens the dropdown.
            listener.onFailure();
        }
        return super.performClick();
    }

    public void close()
    {
        opened = false;
        if (listener != null)
        {
            listener.onSuccess();
        }
    }

    public void setSpinnerEventsListener(ResultCallback4 listener)
    {
        this.listener = listener;
    }
}
