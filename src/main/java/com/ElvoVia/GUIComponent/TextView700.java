/*
 * Displays text in the quaternary typeface from AppResources, set in both constructors after the
 * superclass runs; the layout editor's preview skips this and keeps the default typeface.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.AppResources;

public class TextView700 extends AppCompatTextView {

    public TextView700(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AppResources.getQuaternaryTypeface());
        }
    }

    public TextView700(Context context, AttributeSet attrs, int style){
        super(context, attrs, style);
        if (!isInEditMode()) {
            setTypeface(AppResources.getQuaternaryTypeface());
        }
    }
}
