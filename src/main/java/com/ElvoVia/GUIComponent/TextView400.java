/*
 * Displays text in the typeface that AppResources.getSamsungTypeface returns, applied after the
 * superclass in each of its three constructors, including the one that takes only a Context; the
 * layout editor's preview skips this and keeps the default typeface.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.AppResources;

public class TextView400 extends AppCompatTextView {

    public TextView400(Context context) {
        super(context);
        if (!isInEditMode()) {
            setTypeface(AppResources.getSamsungTypeface());
        }
    }

    public TextView400(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AppResources.getSamsungTypeface());
         }
    }

    public TextView400(Context context, AttributeSet attrs, int style){
        super(context, attrs, style);
        if (!isInEditMode()) {
            setTypeface(AppResources.getSamsungTypeface());
        }
    }
}
