/*
 * Shows a screen-scaled arrow background and turns flings across it into one of four direction
 * codes for an optional listener. Construction decodes and scales the drawable, sets it as this
 * view's image and creates a gesture detector with this view as its callback target. Every touch
 * goes to that detector, and of its callbacks only onFling reports anything.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ElvoVia.R;

public class CenterArrowImageContainerView extends ImageView implements GestureDetector.OnGestureListener {
	
	/**
	 * Direction codes passed to the listener along with this view.
	 */
	public static int 	DIRECTION_UP		= 0;
	public static int 	DIRECTION_DOWN		= 1;
	public static int 	DIRECTION_LEFT		= 2;
	public static int 	DIRECTION_RIGHT		= 3;	
			
	private GestureDetector 			gesturedetector = null;
	private OnCenterImageTouchListener	listener;
	private final int SWIPE_MIN_DISTANCE	= 10;
	private final int SWIPE_MIN_VELOCITY	= 20;
	
	public CenterArrowImageContainerView(Context context) {
		super(context);
		initControl();
	}
	
	public CenterArrowImageContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl();
	}

	private void initControl(){
		setImage();
		gesturedetector = new GestureDetector(this);
	}
	
	private void setImage(){
		Bitmap 	source = null;
		
		int 	h	= getResources().getDisplayMetrics().heightPixels;
		int 	w	= getResources().getDisplayMetrics().widthPixels;
		float 	ratio = 1f;
		
		// The scale starts as screen height over 650 and is then adjusted by size class: 720x1280
		// gives 1.969 plus 0.4 (width under 900) = 2.369, and 480x800 gives 1.231 + 0.25 = 1.481.
		ratio = h/(float)650;
		
		if (w<=250){
			ratio += 0.25f;
		}		
		else if ((w>=600 && h>=800)||
				(w>=800 && h>=600)){
			if(	getResources().getDisplayMetrics().widthPixels 	>= 900 && 
				getResources().getDisplayMetrics().heightPixels>= 1200){
				ratio = 1f;	
			}				
			else{
				ratio += 0.4f;
			}						
		}
		else if ((w>=400 && h>=720)){			
			ratio += 0.25f;
		}
		else if ((w>=800 && h>=480)){			
			ratio= ratio * 2;
		}
		
		source 	= BitmapFactory.decodeResource(getResources(),R.drawable.btncenterarrowbackground);
		Matrix 	matrix = new Matrix();
		
		matrix.postScale(ratio, ratio);
		source	= Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

		// The scaled drawable is set on this view itself, whatever id it was given.
		ImageView 	image = this;
		BitmapDrawable 	bitmapdrawable = new BitmapDrawable(source);
		
		image.setImageDrawable(bitmapdrawable);
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event){							
		return gesturedetector.onTouchEvent(event);
	}		

	/**
	 * With no listener set, the event is dropped.
	 */
	public void raiseTouchDetectedEvent(int direction){		
		if (this.listener != null){
			listener.OnCenterImageTouchListener(this, direction);
		}			
	}
	
	public void setOnCenterImageTouchListener(OnCenterImageTouchListener CenterImageTouchListener) {
		this.listener = CenterImageTouchListener;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Taking the down event keeps the rest of the gesture coming, so a fling can be detected.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float fromX 	= e1.getX();
		float fromY 	= e1.getY();
		float toX 		= e2.getX();
		float toY 		= e2.getY();
		
		float difX = Math.abs(fromX - toX);
		float difY = Math.abs(fromY - toY);			
		float velX = Math.abs(velocityX);
		float velY = Math.abs(velocityY);
								
		// Horizontal wins when both axes pass, so a diagonal fling reports left or right.
		// Distances are in pixels and velocities in pixels per second; a fling from x=200 to x=120
		// at 500 px/s reports DIRECTION_LEFT.
		if ((velX > SWIPE_MIN_VELOCITY && difX > SWIPE_MIN_DISTANCE)){
			if (fromX > toX){				
				raiseTouchDetectedEvent(DIRECTION_LEFT);
			}
			else{				
				raiseTouchDetectedEvent(DIRECTION_RIGHT);
			}
		}						
		else if ((velY > SWIPE_MIN_VELOCITY && difY > SWIPE_MIN_DISTANCE)){
			// Screen y grows downward, so a start below the end point is an upward swipe.
			if (fromY > toY){							
				raiseTouchDetectedEvent(DIRECTION_UP);
			}
			else{						
				raiseTouchDetectedEvent(DIRECTION_DOWN);
			}
		}
		// The direction reaches the caller only through the listener.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
