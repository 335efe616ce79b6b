/*
 * Turns gestures from TouchPadView's GestureDetector into remote commands, reading and writing the
 * pad's touch, anchor, direction-key, pointer-mode and scroll-time state through its static
 * accessors. When the remote sink is connected, scrolls pass the scaled finger offset to its
 * setSize, and taps send a left click. Otherwise, small scrolls and flings call the pad's move
 * handling to send direction keys, and taps and long presses send the OK key. onDown resets the
 * shared state at the start of each gesture.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TouchPadView pad;

	TouchGestureListener(TouchPadView touchPadView) {
		pad = touchPadView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (TouchPadView.checkRemoteConnected(pad)) {
			// Limits updates to one per 40 ms; onDown sets lastScrollTime to 0, so the first
			// scroll of a gesture always passes.
			if (System.currentTimeMillis() - TouchPadView.getLastScrollTime(pad) > 40) {
				Log.d(TouchPadView.getLogTag(), "onScroll : Touch");

				TouchPadView.setLastScrollTime(pad, System.currentTimeMillis());

				if (TouchPadView.checkRemoteAvailable(pad)) {
					float multiply = 1.5f;

					// Example: touch x=220 with anchor x=200 gives (220-200)*1.5=30 for width; the
					// anchor then moves to the touch point, so the next call sends only new
					// movement.
					TouchPadView.getRemoteOf(pad).setSize((int) ((TouchPadView.getTouchX(pad) - TouchPadView.getAnchorX(pad)) * multiply), (int) ((TouchPadView.getTouchY(pad) - TouchPadView.getAnchorY(pad)) * multiply));
				}

				TouchPadView.setAnchorX(pad, TouchPadView.getTouchX(pad));
				TouchPadView.setAnchorY(pad, TouchPadView.getTouchY(pad));
			}
		} else {
			// A scroll step over 100 px on either axis sets pointerMode, and later scrolls in the
			// gesture do nothing until onFling or the next onDown clears it.
			if (!TouchPadView.isPointerMode(pad)) {
				/** Fling **/
				if (Math.abs(distanceX) > 100 ||
						Math.abs(distanceY) > 100) {
					Log.d(TouchPadView.getLogTag(), "onScroll : Fling");

					TouchPadView.setPointerMode(pad, true);
				} else {
					Log.d(TouchPadView.getLogTag(), "onScroll : Drag");

					TouchPadView.setPointerMode(pad, false);

					TouchPadView.triggerMove(pad);
					return false;
				}
			}
		}

		// TouchPadView ignores the value returned by gestureDetector.onTouchEvent, so these return
		// values do not change how it handles the event.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(TouchPadView.getLogTag(), "onLongPress");

		// The OK key is pressed and stored as directionKey, so on finger up onTouchEvent sends the
		// matching RELEASE, except on special models.
		TouchPadView.setDirectionKey(pad, R.id.remote_keyOK);

		TouchPadView.sendKeyOf(pad, KeyAction2.PRESS, TouchPadView.getDirectionKey(pad));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!TouchPadView.checkRemoteConnected(pad) &&
				TouchPadView.isPointerMode(pad)) {
			Log.d(TouchPadView.getLogTag(), "onFling");

			TouchPadView.setPointerMode(pad, false);

			TouchPadView.triggerMove(pad);
			return false;
		}

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d(TouchPadView.getLogTag(), "onDown");

		TouchPadView.setPointerMode(pad, false);

		// Each gesture measures travel from where the finger went down, with no key held.
		TouchPadView.setAnchorX(pad, TouchPadView.getTouchX(pad));
		TouchPadView.setAnchorY(pad, TouchPadView.getTouchY(pad));

		TouchPadView.setDirectionKey(pad, 0);

		TouchPadView.setLastScrollTime(pad, 0);

		// Return true!!!
		// true : Continue handle touch event.
		// false : Stop handle touch event.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Log.d(TouchPadView.getLogTag(), "onSingleTapConfirmed");

		if (TouchPadView.checkRemoteConnected(pad)) {
			if (TouchPadView.checkRemoteAvailable(pad)) {
				TouchPadView.getRemoteOf(pad).addCommand(MouseOperation.LeftClick);
			}
		} else {
			TouchPadView.setDirectionKey(pad, R.id.remote_keyOK);

			TouchPadView.sendKeyOf(pad, KeyAction2.CLICK, TouchPadView.getDirectionKey(pad));
		}

		return true;
	}
}
