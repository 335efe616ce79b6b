/*
 * Turns touch gestures on this view into TV key ids and hands them to the ActivityWearRemote that
 * created it. onTouchEvent stores the current touch point and then feeds the gesture detector,
 * whose listener sends KEY_BACK on long press and KEY_ENTER on a confirmed tap, and calls navigate
 * on scrolls and flings. navigate turns the movement since the last stored point into one
 * direction key. mID holds the last key sent and mIsFling holds whether the gesture counts as a
 * fling; onDown resets both, and ACTION_UP sends mID again.
 */
package com.ElvoVia;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TPadView extends View {
	private GestureDetector mGestureDetector;
	private GestureDetector.SimpleOnGestureListener mGestureListener;
	private long mDragEventSendTime;
	private static final long INTERVAL_BETWEEN_DRAG_SEND_EVENTS = 40;
	private static final String TAG = TPadView.class.getSimpleName();
	private Context ctx;
	private String mID = null;

	private float mPreviousX;
	private float mPreviousY;
	private float mCurrentX;
	private float mCurrentY;
	private boolean mIs1617Tv;
	private boolean isIRTV;
	private boolean mIsFling;

	private static final float MULTIPLICITY_FACTOR_FOR_TOUCH = 1.5f;
	private static final float DRAG_THRESHOLD = 30.0f;
	private static final float FLING_THRESHOLD = 30.0f;

	public TPadView(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		mGestureListener = new GestureDetector.SimpleOnGestureListener() {
			private final static String TAG = "TPadView";
			private long lastLongPressTime = 0;

			@Override
			public void onLongPress(MotionEvent e) {
				// A long press within 1000 ms of the last accepted one is dropped, so KEY_BACK
				// goes out at most once per second.
				if ((System.currentTimeMillis() - lastLongPressTime) > 1000) {
					lastLongPressTime = System.currentTimeMillis();
					Log.i(TAG, "onLongPress");
					sendRemoteCommand(WearTVButtons.KEY_BACK);
				}
			}

			@Override
			public boolean onDown(MotionEvent e) {
				Log.d(TAG, "onDown");		
				mIsFling = false;
				// The previous point becomes the point onTouchEvent stored just before this
				// callback, so movement is measured from where this gesture began.
				mPreviousX = mCurrentX;
				mPreviousY = mCurrentY;
				// Forgetting the last key stops ACTION_UP and navigate from reusing a key from an
				// earlier gesture.
				mID = null;
				mDragEventSendTime =0;
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling navigates only if an earlier scroll set mIsFling, and the flag is
				// cleared so it happens once.
				if (mIsFling) {

					Log.d(TAG, "onFling");
					mIsFling = false;
					navigate();
					return false;
				} else {
					return true;
				}
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Log.d(TAG, "onSingleTapConfirmed");
				mID = WearTVButtons.KEY_ENTER;
				sendRemoteCommand(mID);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				Log.i("TPadView", "onScroll() enter");
				if (!mIsFling) {
					// A vertical step of 20 or less since the last scroll navigates at once and
					// marks a fling, so later scrolls in this gesture return early.
					if (!(Math.abs(distanceY) > 20)) {
						Log.i(TAG, "onScroll : Fling forced");
						mIsFling = true;
						navigate();
						return true;
					}
					// For example, distanceX 40 marks a fling that onFling will handle, while
					// distanceX 10 with distanceY 40 falls through to a drag.
					if (Math.abs(distanceX) > FLING_THRESHOLD || Math.abs(distanceY) > 100) {
						Log.i(TAG, "onScroll : Fling");
						mIsFling = true;
						return true;
					} else {
						Log.i(TAG, "onScroll : Drag");
						mIsFling = false;
						navigate();
					}

				} else {
					return true;
				}
				return false;
			}
		};
		mGestureDetector = new GestureDetector(ctx, mGestureListener);
	}

	private void navigate() {

		Log.i(TAG, "navigate() enter");
		float differenceX  =  (mCurrentX - mPreviousX);
		float differenceY  = (mCurrentY - mPreviousY);
		Log.i(TAG, "label0 enter");
		
		// For example, from (100,100) to (170,120): dx 70, dy 20, and 70 > 50 picks the horizontal
		// axis, so the key is KEY_RIGHT.
		if (Math.abs(differenceX) > 50 || Math.abs(differenceY) > 50) {
			// The reference point moves only once a key is chosen, so small steps add up until one
			// passes 50.
			mPreviousX = mCurrentX;
			mPreviousY = mCurrentY;

			String id = null;

			if (Math.abs(differenceX) > Math.abs(differenceY)) {
				if (differenceX > 0) {
					id = WearTVButtons.KEY_RIGHT;
				} else {
					id = WearTVButtons.KEY_LEFT;
				}
			} else {
				if (differenceY > 0) {
					id = WearTVButtons.KEY_DOWN;
				} else {
					id = WearTVButtons.KEY_UP;
				}
			}

			int relativeDiff = (Math.abs(differenceX) > Math.abs(differenceY)) ? ((differenceX > 0) ? 1 : ((differenceX == 0) ? 0 : -1))
					: ((differenceY > 0) ? 1 : ((differenceY == 0) ? 0 : -1));

			// When the direction changes, the earlier key is sent again and mID is kept.
			if (mID != null && id != mID) {
				Log.i(TAG, "onDirectionChange");
				sendRemoteCommand(mID);
				return;
			} else {
				mID = id; 
				sendRemoteCommand(mID);
				Log.i(TAG, "Remote Command sent from navigate()");
			}
		}
		Log.i(TAG, "navigate() exit");
	}

	/**
	 * The view's context must be an ActivityWearRemote, or this cast throws a ClassCastException.
	 */
	private void sendRemoteCommand(String id) {
		Log.w(TAG,"sendRemoteCommand: "+id);
		((ActivityWearRemote) ctx).sendKeyToTV(id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stops the parent from taking over the rest of this gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		// The point is stored before the detector runs, so its callbacks read the current
		// position.
		mCurrentX = event.getX() ;
		mCurrentY = event.getY() ;
		mGestureDetector.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.d(TAG, "onUp");
			// On release, the last key is sent once more unless isIRTV is set.
			if((mID!=null)&&(!isIRTV))
			{
				sendRemoteCommand(mID);
			}
			
		}
		return true;
	}
}
