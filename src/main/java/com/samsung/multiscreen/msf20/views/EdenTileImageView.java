package com.samsung.multiscreen.msf20.views;

import android.content.Context;
import android.graphics.Color;

/**
 * Tile of one TV app in the "My Apps" grid. A selected tile is framed by a shadow.
 */
public class EdenTileImageView extends ConstantAspectImageView {

    private static final int SHADOW_COLOR = 0x66000000;

    public EdenTileImageView(Context context, boolean selectShadow) {
        super(context);
        int frame = Math.round(3 * context.getResources().getDisplayMetrics().density);
        setPadding(frame, frame, frame, frame);
        setSelectShadow(selectShadow);
    }

    /** Shows or hides the selection frame. */
    public void setSelectShadow(boolean selectShadow) {
        setBackgroundColor(selectShadow ? SHADOW_COLOR : Color.TRANSPARENT);
    }
}
