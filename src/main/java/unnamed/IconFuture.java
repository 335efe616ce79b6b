/*
 * Future for one icon request, released by a one-count latch. Each await call asks the session for
 * the bitmap with a FetchCallback, which stores the result and counts the latch down, and cancel
 * counts the latch down as well.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class IconFuture implements Future {

	final Pair<AppImageSource, ImageView> request;
	final IconLoader loader;
	final CountDownLatch latch;
	private volatile boolean cancelled;
	volatile Bitmap bitmap;

	@Override
	public Object get() throws InterruptedException {
		return awaitBitmap();
	}

	@Override
	public Object get(long timeout, TimeUnit unit) throws InterruptedException {
		return awaitBitmapTimed(timeout, unit);
	}

	public IconFuture(IconLoader loader, Pair<AppImageSource, ImageView> request) {
		this.loader = loader;
		this.bitmap = null;
		this.cancelled = false;
		// The request pair is copied, so the future holds its own pair instance.
		this.request = new Pair<>(request.first, request.second);
		this.latch = new CountDownLatch(1);
	}

	private void fetchImage() {
		if (isCancelled() == false) {
			Log.d(IconLoader.getTag(), "fetchIconRunnable: Fetching image:" + 
					request.first.getIconUrl());
			loader.session.requestBitmap(request.first.getIconUrl(), 
					new FetchCallback(this));
		}
	}

	@Override
	public boolean cancel(boolean mayInterrupt) {
		Log.d(IconLoader.getTag(), "cancel");
		// A latch already at zero, whether from delivery, an error or an earlier cancel, makes
		// cancel return false.
		if (isDone()) {
			return false;
		}
		else {
			this.latch.countDown();
			cancelled = true;
			return true;
		}
	}

	public Bitmap awaitBitmap() throws InterruptedException {
		fetchImage();
		latch.await();
		return bitmap;
	}

	public Bitmap awaitBitmapTimed(long timeout, TimeUnit unit)
			throws InterruptedException {
		fetchImage();
		// After a timeout this returns whatever bitmap is set, which is null if none has arrived;
		// the session request itself keeps running.
		latch.await(timeout, unit);
		return bitmap;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public boolean isDone() {
		return latch.getCount() == 0;
	}

}
