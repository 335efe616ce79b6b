/*
 * Worker for IconLoader's executor: it takes one request from the shared fetchQueue, blocks until
 * that request's IconFuture finishes or fetchTimeoutMs passes, and then calls startFetch to keep
 * the queue draining.
 */
package unnamed;

import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

class FetchRunnable implements Runnable {
	
	final IconLoader loader;
	
	FetchRunnable(IconLoader loader){
		this.loader = loader;
	}
	
	@Override 
	public void run() {
		Log.d(IconLoader.getTag(), "fetchIconRunnable active Threads: " + 
				IconLoader.executor.getActiveCount());

		synchronized(this){
			Pair<AppImageSource, ImageView> nextFetchPair = IconLoader.fetchQueue.poll();

			if (nextFetchPair == null) {
				Log.d(IconLoader.getTag(), "fetchIconRunnable hasNext null");
				return;
			}
			// Any exception, including one from a view with no future in pendingFutures, sends the
			// request back to enqueueRetry before the next fetch starts.
			try{
				((IconFuture) IconLoader.pendingFutures.get(nextFetchPair.second)).
				awaitBitmapTimed(IconLoader.fetchTimeoutMs, TimeUnit.MILLISECONDS);

				IconLoader.pendingFutures.remove(nextFetchPair.second);

				loader.startFetch();
			}catch(Exception e){

				Log.e(IconLoader.getTag(), "Exception retrieving Icon");
				loader.enqueueRetry(nextFetchPair);
				loader.startFetch();
			}
		}

	}
}
