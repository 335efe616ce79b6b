/*
 * Displays text in the tertiary typeface from AppResources, applied after the superclass in each
 * of its three constructors, including the one that takes only a Context; the layout editor's
 * preview skips this and keeps the default typeface.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.AppResources;

public class TextView600 extends AppCompatTextView {

    public TextView600(Context context) {
        super(context);
        if (!isInEditMode()) {
            setTypeface(AppResources.getTertiaryTypeface());
        }
    }

    public TextView600(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AppResources.getTertiaryTypeface());
         }
    }

    public TextView600(Context context, AttributeSet attrs, int style){
        super(context, attrs, style);
        if (!isInEditMode()) {
            setTypeface(AppResources.getTertiaryTypeface());
        }
    }
}
