/*
 * An ImageView that takes its bitmap from the layout's drawable and, once rotateRight is called,
 * turns it one degree per frame up to a threshold and back to zero. rotateRight resets the shared
 * rotation state and starts the sequence, and onDraw advances currentRotation, clears the flags at
 * the end and requests further frames. When not rotating, the bitmap is drawn unrotated at the
 * top-left.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class SenseImage extends ImageView {


	private Bitmap bmp;                 // The image
	private Paint paint;
	private boolean rotateLeft = false;
	private boolean rotateRight = false;
	private boolean rotateShake = false;
	private boolean restoreRotation = false;

	/**
	 * Angle in degrees at which the forward turn reverses.
	 */
	private int baseRotationTreshold = 180;
	private int shakeRotationThreshold = 90;
	private int shareRotationCount = 4;
	private int currentRotation = 0;


	public SenseImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initControl();
	}

	public SenseImage(Context context) {
		super(context);
		initControl();
	}

	public void initControl() {

		if ( (this.getResources().getDisplayMetrics().widthPixels) > (this.getResources().getDisplayMetrics().heightPixels))
		{
		}

		ScaleType mode = ScaleType.CENTER;

		// The image is the one the layout gives (android:src).
		if (getDrawable() instanceof BitmapDrawable)
			bmp = ((BitmapDrawable) getDrawable()).getBitmap();
		setImageBitmap(bmp);
		setScaleType(mode);
	}


	@Override
	public void onDraw(Canvas canvas) {

		paint = new Paint();
		paint.setAntiAlias(true);


		int rotateThresholdBehaviour = 1; //rotation step per frame

		// One step per frame: after 180 frames currentRotation reaches 180, the next frame sets
		// restoreRotation and steps to 179, it counts down to 0, and the frame after that clears
		// the flags.
		if (rotateRight) {

			//we check if we need to restore the rotation
			if (restoreRotation && currentRotation <= 0) {
				currentRotation = 0;
				restoreRotation = false;
				rotateRight = false;
			}
			else {
				//once the threshold is reached, rotate back and then stop the rotate sequence.
				if (currentRotation >= baseRotationTreshold) {
					restoreRotation= true;
				}

				currentRotation += (restoreRotation ? -1 : rotateThresholdBehaviour);

				Matrix matrix = new Matrix();
				// The pivot is the bitmap centre, computed with integer division.
				matrix.setRotate(currentRotation, (bmp.getWidth() / 2), (bmp.getHeight() / 2));
				canvas.drawBitmap(bmp, matrix, new Paint());

			}
		}
		
		Log.i("SenseImage", "Drawing Image. currentRotation:" + currentRotation + "; rotateRight:" + rotateRight + ";restoreRotation:" + restoreRotation);

		if (!rotateLeft && !rotateRight && bmp != null) {

			canvas.drawBitmap(bmp, 0, 0, paint);
		}

		// Each invalidate schedules another onDraw, which drives the animation until rotateRight
		// is cleared.
		if (rotateLeft || rotateRight) {
			this.invalidate(); //keep redrawing while rotating

		}
	}

	public void rotateRight() {

		// Resetting here makes a call during a sequence restart it from 0 going forward.
		currentRotation = 0;
		restoreRotation = false;
		rotateRight = true;
		this.requestLayout();
		invalidate(); // Important for immediate looks


	}
}
