/*
 * Displays text in the secondary typeface from AppResources, set in both constructors after the
 * superclass runs; the layout editor's preview skips this and keeps the default typeface.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.AppResources;

public class TextView300 extends AppCompatTextView {

    public TextView300(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AppResources.getSecondaryTypeface());
         }
    }

    public TextView300(Context context, AttributeSet attrs, int style){
        super(context, attrs, style);
        if (!isInEditMode()) {
            setTypeface(AppResources.getSecondaryTypeface());
        }
    }
}
