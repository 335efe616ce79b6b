/*
 * Callback for a touch on a center image, given the view and an int code.
 */
package com.ElvoVia.GUIComponent;

import android.view.View;

public interface OnCenterImageTouchListener {
    public abstract void OnCenterImageTouchListener(View v, int code);
}
