/*
 * Turns swipe flings on a gesture overlay into TV remote keys: vertical swipes change the volume
 * and horizontal swipes change the channel. onCreate sends the overlay's touches, and any touches
 * the activity receives directly, to a single GestureDetector. Its only callback that acts is
 * onFling, which sorts the swipe by distance and speed and calls animateImageView.
 * animateImageView both sends the key and fades in the matching red arrow image.
 */
package com.ElvoVia.GUI;

import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ElvoVia.R;
import com.ElvoVia.SmartTVConnection.TVKeyEnum;

public class GestureActivity extends BaseActivity implements GestureDetector.OnGestureListener {
	// minimum swipe distance in pixels, raised on large screens
	private int SWIPE_MIN_DISTANCE = 50;
	/**
	 * A fling must beat 100 px/s and the distance threshold on the same axis. That threshold is 50
	 * px, raised to 150 in onCreate when the dimensions reach 400 by 800 in either orientation.
	 * The DIRECTION_ codes are only passed from onFling to animateImageView.
	 */
	private final int SWIPE_MIN_VELOCITY = 100, DIRECTION_UP = 0,
			DIRECTION_DOWN = 1, DIRECTION_LEFT = 2, DIRECTION_RIGHT = 3;

	private ImageView imgDefaultDown, imgRedDown, imgDefaultUp, imgRedUp;
	private ImageView imgDefaultLeft, imgRedLeft, imgDefaultRight, imgRedRight;
	private GestureDetector gesturedetector = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturelayout);

		imgDefaultDown = (ImageView) findViewById(R.id.imgDefaultDown);
		imgRedDown = (ImageView) findViewById(R.id.imgRedDown);

		imgDefaultUp = (ImageView) findViewById(R.id.imgDefaultUp);
		imgRedUp = (ImageView) findViewById(R.id.imgRedUp);

		imgDefaultLeft = (ImageView) findViewById(R.id.imgDefaultLeft);
		imgRedLeft = (ImageView) findViewById(R.id.imgRedLeft);
		imgDefaultRight = (ImageView) findViewById(R.id.imgDefaultRight);
		imgRedRight = (ImageView) findViewById(R.id.imgRedRight);

		// get the screen resolution
		if ((dm.widthPixels >= 400 && dm.heightPixels >= 800)
				|| (dm.heightPixels >= 400 && dm.widthPixels >= 800))
			SWIPE_MIN_DISTANCE = 150;

		InitHeader();

		GestureOverlayView goverlay = (GestureOverlayView) findViewById(R.id.gestures);
		// The single-argument constructor uses this activity as the listener, so the onFling below
		// receives the recognised swipes.
		gesturedetector = new GestureDetector(this);

		goverlay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent evt) {
				// The detector's result is returned, so the overlay learns whether the event was
				// used.
				return gesturedetector.onTouchEvent(evt);
			}
		});

		// The help hint is shown each time the activity is created.
		Toast.makeText(this,
				this.getResources().getString(R.string.app_gesture_help),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Maps each direction to a key and an image: down gives volume down, up gives volume up, left
	 * gives channel down and right gives channel up.
	 */
	private void animateImageView(int direction) {
		Animation fadein;
		ImageView imgView = null;

		if (direction == DIRECTION_DOWN) {
			imgView = imgRedDown;
			this.sendTVKey(TVKeyEnum.KEY_VOLDOWN);
		}

		if (direction == DIRECTION_UP) {
			imgView = imgRedUp;
			this.sendTVKey(TVKeyEnum.KEY_VOLUP);
		}

		if (direction == DIRECTION_LEFT) {
			imgView = imgRedLeft;
			this.sendTVKey(TVKeyEnum.KEY_CHDOWN);
		}

		if (direction == DIRECTION_RIGHT) {
			imgView = imgRedRight;
			this.sendTVKey(TVKeyEnum.KEY_CHUP);
		}

		// A fresh animation is loaded on each call, and clearAnimation stops any fade still
		// running, so quick repeated swipes restart the effect.
		fadein = AnimationUtils.loadAnimation(this, R.anim.anim_opaque);
		fadein.reset();
		imgView.clearAnimation();
		imgView.startAnimation(fadein);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Touches that reach the activity rather than the overlay go to the same detector.
		return gesturedetector.onTouchEvent(evt);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a fling from (300,500) to (100,450) at velocityX -800 gives xDistance 200 and
		// xVelocity 800. Both pass, and 300 > 100, so it is read as left and sends channel down.
		final float xDistance = Math.abs(e1.getX() - e2.getX());
		final float yDistance = Math.abs(e1.getY() - e2.getY());
		final float xVelocity = Math.abs(velocityX);
		final float yVelocity = Math.abs(velocityY);
		float source_X = e1.getX(), source_Y = e1.getY(), dest_X = e2.getX(), dest_Y = e2
				.getY();

		// The horizontal axis is checked first, so a diagonal swipe that passes on both axes
		// counts as horizontal.
		if (xVelocity > SWIPE_MIN_VELOCITY && xDistance > SWIPE_MIN_DISTANCE) {
			if (source_X > dest_X) {
				animateImageView(DIRECTION_LEFT);
			} else {
				animateImageView(DIRECTION_RIGHT);
			}
		} else if (yVelocity > SWIPE_MIN_VELOCITY
				&& yDistance > SWIPE_MIN_DISTANCE) {
			// Screen y grows downward, so a start below the end point means an upward swipe.
			if (source_Y > dest_Y) {
				animateImageView(DIRECTION_UP);
			} else {
				animateImageView(DIRECTION_DOWN);
			}
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Override the common method currently, do nothing since it's not used in
	 * this activity
	 */
	@Override
	public void CreateFindTVAlertDialog() {
	}
}
