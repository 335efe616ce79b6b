/*
 * Callback for a button click, given the view and the TV key it represents.
 */
package com.ElvoVia.GUIComponent;

import android.view.View;

import com.ElvoVia.SmartTVConnection.TVKeyEnum;

public interface OnButtonClickedEventListener {
    public abstract void OnButtonClickedEventListener(View v, TVKeyEnum keyCode);
}
