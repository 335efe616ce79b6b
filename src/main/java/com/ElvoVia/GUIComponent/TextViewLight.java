/*
 * A text view with three constructors that pass their arguments straight to AppCompatTextView; it
 * applies no typeface or other setting of its own.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewLight extends AppCompatTextView
{

	public TextViewLight(Context context) 
	{
		super(context);
		isInEditMode();
	}
	
    public TextViewLight(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        isInEditMode();
    }
    
    public TextViewLight(Context context, AttributeSet attrs, int style){
        super(context, attrs, style);
        isInEditMode();
    }
    
}
