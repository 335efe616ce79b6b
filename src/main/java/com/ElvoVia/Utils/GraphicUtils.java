/*
 * Builds the icon for a modal window. Each ModalWindowIcon value picks a drawable resource, which
 * is decoded into a new bitmap on every call and wrapped in a Drawable.
 */
package com.ElvoVia.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ElvoVia.R;

public class GraphicUtils
{
	public static Drawable getModalWindowIcon(Resources res, ModalWindowIcon iconType)
	{
		Bitmap bitmapIcon = null;

		// A null iconType throws NullPointerException here, because switching on an enum
		// dereferences it.
		switch (iconType)
		{
			case Information:
			{
				bitmapIcon = BitmapFactory.decodeResource(res, R.drawable.iconpopupok);
				break;
			}

			case Notification:
			{
				bitmapIcon = BitmapFactory.decodeResource(res, R.drawable.iconpopupnotify);
				break;
			}

			case Error:
			{
				bitmapIcon = BitmapFactory.decodeResource(res, R.drawable.iconpopuperror);
				break;
			}
		}

		Drawable drawableIcon = new BitmapDrawable(bitmapIcon);
		return drawableIcon;
	}
}
