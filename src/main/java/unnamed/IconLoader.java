package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import com.samsung.multiscreen.msf20.views.ConstantAspectImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that puts app icons into image views. Values that look like web addresses go straight
 * to Picasso. Everything else is fetched through the session on a pool of four threads,
 * with retries.
 */
public class IconLoader {

	static ThreadPoolExecutor 									executor;
	static Queue<Pair<AppImageSource, ImageView>> 				fetchQueue = new LinkedList<>();
	static Map<ImageView, IconFuture>							pendingFutures = new HashMap<>();
	static long 												fetchTimeoutMs = 500L;

	private static final String 								TAG = "irw";
	private static final Integer 								MAX_RETRIES = 5;
	/**
	 * Counts are kept per target view and start again from zero with each new fetchIcon request.
	 * The views are held weakly, so a closed screen's views are not kept alive by their counts.
	 */
	private static Map<ImageView, Integer>						retryCounts = new WeakHashMap<>();
	private Runnable 											fetchRunnable;
	private final Context 										context;
	EdenSession 												session;
	private static IconLoader 									sInstance;

	static String getTag(){
		return TAG;
	}

	private IconLoader(Context context, EdenSession session){
		fetchRunnable = new FetchRunnable(this);
		this.session = session;
		this.context = context;
		// Fixed pool of four threads with an unbounded work queue. It is created once, because
		// only getInstance calls this constructor.
		executor = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
	}
	/**
	 * The first call's context and session are kept; arguments to later calls are ignored.
	 */
	public static IconLoader getInstance(Context context, EdenSession session) {
		if (sInstance == null) {
			sInstance = new IconLoader(context, session);
		}
		return sInstance;
	}

	/**
	 * Cancels any pending fetch for the request's view and queues the
	 * request again unless its retry limit has been reached.
	 * @param request image source and target view
	 */
	final void enqueueRetry(Pair<AppImageSource, ImageView> request){

		if (pendingFutures.containsKey(request.second)) {
			//cancel Future if ImageView already contains one.
			pendingFutures.get(request.second).cancel(true);
			Log.e(TAG, "checkAndAddEntry entry exists cancelling");
		}

		Integer retries;
		retries = retryCounts.get(request.second);
		if (retries == null) {
			retries = 0;
		}

		// Counts 0 to 4 are accepted, so a view is queued at most five times per request.
		if (retries < MAX_RETRIES) {
			Log.d(TAG, "Retry #" + retries);

			// The future is registered before the request is queued, so FetchRunnable finds it in
			// pendingFutures after polling.
			pendingFutures.put(request.second, new IconFuture(this, request));
			fetchQueue.add(request);
			retryCounts.put(request.second, retries + 1);
		}else{
			Log.d(TAG, "Retry limit reached, ignoring");
		}
	}

	private void loadDirect(AppImageSource src, ImageView target){

		Target t = new IconTarget(this, src, target);
		Log.d(TAG, "image url: " + src.getIconUrl());

		Picasso.with(context).load(src.getIconUrl()).into(target);
		// The second load goes through IconTarget, so the result also reaches deliverBitmap and is
		// stored on src.
		Picasso.with(context).load(src.getIconUrl()).into(t);

	}

	final void deliverBitmap(Pair<AppImageSource,ImageView> request, 
			Bitmap bitmap, boolean cacheIt){
		if(cacheIt){
			DeviceImageCache.getInstance().addImage(request.first.getIconUrl(), bitmap);
			// Read back so the view and src get the instance the cache now holds.
			bitmap = DeviceImageCache.getInstance().getImage(request.first.getIconUrl());
		}
		request.first.setBitmap(bitmap);

		request.second.setImageBitmap(bitmap);

		if(request.second instanceof ConstantAspectImageView){
			((ConstantAspectImageView)request.second).setAspect((float)bitmap.getHeight() / bitmap.getWidth());
		}
		request.second.postInvalidate();
	}


	final void startFetch() {
		synchronized (this){
			// Submits only while fewer than four threads are busy. Queued requests are picked up
			// later by the chained startFetch calls in FetchRunnable.
			if (executor.getActiveCount() < 4 ) {
				try {
					executor.execute(fetchRunnable);
				}catch(Exception ex){
					Log.e(TAG, "Attempted to add too many fetch runnables.");
				}
			}
		}
	}

	public void fetchIcon(AppImageSource appImage, ImageView target) {

		synchronized(this){
			// Anything starting with "http" or containing ".net" or ".com" is loaded directly.
			if ( (appImage.getIconUrl().startsWith("http") ||
					appImage.getIconUrl().contains(".net") ||
					appImage.getIconUrl().contains(".com")) 
					)
			{ //if direct image assets
				loadDirect(appImage, target);
			}
			else //otherwise fetch through the session
			{

				Pair<AppImageSource, ImageView> request = new Pair<>(appImage, target);
				// Lookup order is the device cache, then the bitmap already on the source, then a
				// session fetch.
				Bitmap bitmap = DeviceImageCache.getInstance().getImage(appImage.getIconUrl());

				if (bitmap != null) {
					Log.d(TAG, "fetchIconRunnable: Cached image:" + appImage.getIconUrl());
					deliverBitmap(request, bitmap, false);
				}
				else if(appImage.getBitmap() != null){
					Log.d(TAG, "fetchIconRunnable: Volatile image:" + appImage.getIconUrl());
					deliverBitmap(request, appImage.getBitmap(), false);
				}
				else {
					retryCounts.remove(target);
					enqueueRetry(request);
					startFetch();
				}
			}
		}
	}

}
