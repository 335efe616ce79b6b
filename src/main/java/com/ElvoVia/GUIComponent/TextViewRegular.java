/*
 * A text view with two constructors that pass their arguments straight to AppCompatTextView,
 * applying no typeface of its own.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewRegular extends AppCompatTextView
{
	
    public TextViewRegular(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        isInEditMode();
    }
    
    public TextViewRegular(Context context, AttributeSet attrs, int style){
        super(context, attrs, style);
        isInEditMode();
    }
    
}
