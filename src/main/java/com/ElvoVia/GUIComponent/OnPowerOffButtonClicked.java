/*
 * Callback run with the clicked view when a power-off button is pressed.
 */
package com.ElvoVia.GUIComponent;

import android.view.View;

public interface OnPowerOffButtonClicked {
    public abstract void OnPowerOffButtonClicked(View v);
}
