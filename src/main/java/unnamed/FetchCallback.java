/*
 * Completes an IconFuture from the session's bitmap callbacks, releasing the thread blocked on its
 * latch unless it was cancelled; errors, and results for a cancelled future, go back through
 * enqueueRetry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

class FetchCallback implements BitmapCallback {
	
	final IconFuture future;
	
	FetchCallback(IconFuture future){
		this.future = future;
	}
	
	@Override
	public void onError(Error error) {
		Log.e(IconLoader.getTag(), "fetchIconRunnable: Bad Bitmap");
		future.loader.enqueueRetry(future.request);

		if (future.isCancelled() == false) {
			future.bitmap = null;
			future.latch.countDown();
		}
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		Log.d(IconLoader.getTag(), "fetchIconRunnable: onResponse :: " + 
				bitmap.getWidth() + ":" + bitmap.getHeight());

		// A cancelled future's bitmap is not shown; the request is queued again instead.
		if(future.isCancelled()){
			future.loader.enqueueRetry(future.request);
		}else{
			future.loader.deliverBitmap(future.request, bitmap, true);
			future.bitmap = bitmap;
			future.latch.countDown();
		}

	}

}
