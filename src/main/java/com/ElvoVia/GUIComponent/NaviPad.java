/*
 * Image view that takes its size from a linked VolumeImageViewSmall rather than from its image or
 * the parent's measure specs.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NaviPad extends ImageView {
	
	private VolumeImageViewSmall 	targetVolumView;
	
	public NaviPad(Context context) {
		super(context);
	}
	
	public NaviPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		 
		 // The target must be set before the first measure pass, and its last measured size is
		 // copied.
		 this.setMeasuredDimension(targetVolumView.getMeasuredWidth(), targetVolumView.getMeasuredHeight());
	 }

	public void setTargetVolumView(VolumeImageViewSmall targetVolumView) {		
		this.targetVolumView = targetVolumView;
	}
	 
}
