/*
 * Image view whose measured height is always its measured width times an aspect ratio, so it stays
 * square until setAspect is called.
 */
package com.samsung.multiscreen.msf20.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ConstantAspectImageView extends AppCompatImageView
{

	private float aspect = 1.0f;

	public ConstantAspectImageView(Context context)
	{
		super(context);
	}

	public ConstantAspectImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ConstantAspectImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width comes from the normal measure pass; for example, width 300 and aspect 0.5 give
		// height 150, with the fraction truncated toward zero.
		setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * aspect));
	}

	public void setAspect(float aspect)
	{
		this.aspect = aspect;
		// Forces a new measure pass so the changed ratio takes effect.
		requestLayout();
	}

}
