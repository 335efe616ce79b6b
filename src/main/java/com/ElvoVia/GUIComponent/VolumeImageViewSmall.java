/*
 * Shows a rotary volume knob drawn from volumebase_2, scaled against a 1400-pixel reference width
 * and held in a bitmap that all instances share. Touch events set a rotation angle, a 0–359 form
 * of it and a turn direction. Each redraw rotates the bitmap by that angle and lets
 * HandleVolumeChange send +1 or -1 to the listener whenever the 0–359 angle has moved more than
 * VolumeChangeSensation from the last step. Lifting the finger starts a spring-back in which each
 * frame moves the angle 10 degrees toward zero, with touch input refused until the angle reaches
 * zero.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ElvoVia.R;

public class VolumeImageViewSmall extends ImageView{

	private OnVolumeChangeListener listener;
	/**
	 * Shared by every instance; each two-argument construction overwrites it, and the one-argument
	 * constructor never sets it.
	 */
	private static Bitmap mImage;
	private Paint paint;	

	private int CurrentRotation = 0;
	private int CorrectedCurrentRotation = 0;
	private int PrevCorrectedRotation = 0;
	private boolean IsRestoring = false;
	private boolean IsClockWiseRotation = true;
	/**
	 * Turn in degrees needed for one volume step; 20 more than this marks an offset as a large
	 * jump.
	 */
	private int VolumeChangeSensation = 70;
	private int RotationOffset = 0;
	private boolean RotationOffsetIsValid = true;
	private final int ResetSpeed = 10;
	
	private int ControlWidth = 0;
	private int ControlHeight = 0;
	public final int DesignWidth = 1400;
	private int _DeviceW;
	private float _ScaleFactor;
	
	
	public VolumeImageViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);

		_DeviceW = getResources().getDisplayMetrics().widthPixels;
		// Example: a 1080 by 1920 portrait screen gives 1080/1400 ≈ 0.77, then about 0.62 after
		// the 0.8, and the large-screen check below sets it to 1.
		_ScaleFactor = (float)(_DeviceW)/(float)(DesignWidth);
		
		if (getResources().getDisplayMetrics().widthPixels <= 250)
		 _ScaleFactor = _ScaleFactor;
		else
		 _ScaleFactor = _ScaleFactor *0.8f;

		// This runs before the rotation check, so the 0.3 below still applies; the same screen in
		// landscape is 1920 wide but only 1080 high, skips this, and ends near 1.37 × 0.8 × 0.3 ≈
		// 0.33.
		if (getResources().getDisplayMetrics().widthPixels >= 900 && getResources().getDisplayMetrics().heightPixels >= 1200)
		 _ScaleFactor = 1f;
		
		
		Bitmap resizeImageBitmap = null;
		resizeImageBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.volumebase_2);
		if (isRotated()) {
			 _ScaleFactor = _ScaleFactor *0.3f;			
	        }
		
		Matrix matrix = new Matrix();
        matrix.postScale(_ScaleFactor,_ScaleFactor);
		
		if (resizeImageBitmap != null) {
			// The scale is applied during the copy, so the stored bitmap already has the size used
			// for measuring and drawing.
			mImage = Bitmap.createBitmap(resizeImageBitmap, 0, 0,
					resizeImageBitmap.getWidth(), resizeImageBitmap.getHeight(),
					matrix, true);
		}	

		requestLayout();
		invalidate();
	}

	public VolumeImageViewSmall(Context context) {
		super(context);

	}

	/**
	 * Both branches step the angle 10 degrees toward zero and stop exactly at zero, so 35 becomes
	 * 25, 15, 5, then 0.
	 */
	private void HandleRotationRestoreAnimation() {
		if (IsClockWiseRotation) {

			if (CurrentRotation < 0) {
				CurrentRotation = CurrentRotation + ResetSpeed;

				if (CurrentRotation > 0) {
					CurrentRotation = 0;
				}
			} else {
				CurrentRotation = CurrentRotation - ResetSpeed;

				if (CurrentRotation < 0) {
					CurrentRotation = 0;
				}
			}

		} else {

			if (CurrentRotation > 0) {

				CurrentRotation = CurrentRotation - ResetSpeed;

				if (CurrentRotation < 0) {
					CurrentRotation = 0;
				}

			} else {
				CurrentRotation = CurrentRotation + ResetSpeed;

				if (CurrentRotation > 0) {
					CurrentRotation = 0;
				}
			}

		}

	}

	private void HandleVolumeChange() {

		// check volume
		RotationOffset = CorrectedCurrentRotation - PrevCorrectedRotation;
		// Example with 70: moving from 20 to 340 gives an offset of 320 and a clockwise turn, so
		// the first branch sends -1; an offset of 75 sends +1 from the second branch.
		RotationOffsetIsValid = (Math.abs(RotationOffset) > (VolumeChangeSensation + 20)) ? true : false;
	
		if (RotationOffset > VolumeChangeSensation && IsClockWiseRotation
				&& RotationOffsetIsValid) {

			VolumeDecrease();

			PrevCorrectedRotation = CorrectedCurrentRotation;

		}
		if (RotationOffset > VolumeChangeSensation && IsClockWiseRotation
				&& !RotationOffsetIsValid) {

			VolumeIncrease();

			PrevCorrectedRotation = CorrectedCurrentRotation;

		}

		if (RotationOffset < VolumeChangeSensation * -1 && !IsClockWiseRotation
				&& RotationOffsetIsValid) {

			VolumeIncrease();
			PrevCorrectedRotation = CorrectedCurrentRotation;
		}

		if (RotationOffset < VolumeChangeSensation * -1 && !IsClockWiseRotation
				&& !RotationOffsetIsValid) {

			VolumeDecrease();
			PrevCorrectedRotation = CorrectedCurrentRotation;
		}

	}

	private void ResetRotation() {
		IsRestoring = true;
		invalidate();
	}

	private void VolumeDecrease() {

		if (listener != null)
			listener.OnVolumeChangeListener(this, -1);

	}

	private void VolumeIncrease() {

		if (listener != null)
			listener.OnVolumeChangeListener(this, 1);

	}

	/**
	 * The view takes the parent's exact size, the bitmap side capped by an AT_MOST limit, or the
	 * bitmap side alone; with no bitmap that side is 0.
	 */
	private int getMeasurement(int measureSpec, int controlSide) {
		int measurement = 0;

		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);

		switch (specMode) {
		// The parent has determined an exact size
		// for the child. The child is going to
		// be given those bounds regardless
		// of how big it wants to be.
		case MeasureSpec.EXACTLY:
			measurement = specSize;
			break;

		// The child can be as large as it wants upto
		// the specified size.
		case MeasureSpec.AT_MOST:
			measurement = Math.min(controlSide, specSize);
			break;

		// The parent has not imposed any constraint
		// on the child size.
		case MeasureSpec.UNSPECIFIED:
		default:
			measurement = controlSide;
			break;
		}

		return measurement;
	}

	private int measureHeight(int measureSpec) {
		return getMeasurement(measureSpec, mImage != null ? mImage.getHeight() : 0);
	}

	private int measureWidth(int measureSpec) {
		return getMeasurement(measureSpec, mImage != null ? mImage.getWidth() : 0);
	}


	public int getVolumeChangeSensation() {
		return VolumeChangeSensation;
	}
	
	public boolean isRotated() {
		WindowManager windowManager = (WindowManager) this.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int rotation = 0;
		// Older platforms skip the query, so this reports not rotated.
		if (Build.VERSION.SDK_INT >= 8) {
			rotation = windowManager.getDefaultDisplay().getRotation();
		}
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		 if(mImage != null) 
		 {
			 
			 
		 	if (IsRestoring)
		 		HandleRotationRestoreAnimation();
			
			
			
			// Once the angle is zero, the stored angles are cleared, so the next touch measures
			// its offset from zero.
			if (CurrentRotation == 0) {
				IsRestoring = false;
				CorrectedCurrentRotation = 0;
				PrevCorrectedRotation = 0;
			}

		
			paint = new Paint();
			paint.setAntiAlias(true);

			// The rotation is about the bitmap centre, matching the centre used for touch angles.
			canvas.rotate(CurrentRotation, mImage.getWidth() / 2,
					mImage.getHeight() / 2);
			canvas.drawBitmap(mImage, 0, 0, paint);
			paint = null;

			// Each frame asks for the next one while the spring-back is still under way.
			if (IsRestoring)
				invalidate();
			
			HandleVolumeChange();		 
		 }	
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		this.setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Events arriving during the spring-back are not consumed.
		if (!IsRestoring) {
			
			// angle of the touch point around the image centre, 0 pointing up
			CurrentRotation = (int) Math
					.toDegrees(Math.atan2(
							(float) event.getX() - (mImage.getWidth() / 2),
							mImage.getHeight() / 2 - event.getY()));

			// For example -30 becomes 330, keeping the angle in 0 to 359 for the offset checks.
			if (CurrentRotation < 0) {
				CorrectedCurrentRotation = 180
						- (Math.abs(CurrentRotation) - 180);
			} else {
				CorrectedCurrentRotation = CurrentRotation;
			}

			if (CorrectedCurrentRotation > PrevCorrectedRotation)
				IsClockWiseRotation = true;
			else{
				IsClockWiseRotation = false;
			}
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
		
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE && !IsRestoring) {
				invalidate();
			}

			// With the previous angle equal to the current one, the offset is zero and no step is
			// sent on release.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				PrevCorrectedRotation = CorrectedCurrentRotation;
				ResetRotation();
			}

			return true;
		}
		return false;
	}
	
	public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
	        this.listener = listener;
	    }
	
	public void setVolumeChangeSensation(int VolumeChangeSensation) {
		this.VolumeChangeSensation = VolumeChangeSensation;
		
	}

}
