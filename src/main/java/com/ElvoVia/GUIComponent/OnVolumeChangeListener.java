/*
 * Callback given the view and the current volume as a percentage.
 */
package com.ElvoVia.GUIComponent;

import android.view.View;

public interface OnVolumeChangeListener {
    public abstract void OnVolumeChangeListener(View v, int currentPercent);
}
