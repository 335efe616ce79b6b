/*
 * Button that swaps its typeface for the app's tertiary typeface when it is inflated from XML.
 */
package com.samsung.multiscreen.msf20.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import unnamed.AppResources;

public class Button600 extends AppCompatButton
{

	public Button600(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Skipped in the layout editor's preview, so the typeface is loaded only when the app
		// actually runs.
		if (!isInEditMode())
		{
			setTypeface(AppResources.getTertiaryTypeface());
		}
	}

	public Button600(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		if (!isInEditMode())
		{
			setTypeface(AppResources.getTertiaryTypeface());
		}
	}

}
