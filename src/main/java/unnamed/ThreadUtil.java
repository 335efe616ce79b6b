/*
 * Background work goes to the executor from ExecutorProvider; main-thread work is posted to one
 * Handler on the main Looper, created on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work off the calling thread, or posts it to the main thread.
 */
public final class ThreadUtil {

    private static Handler mainHandler;

    private ThreadUtil() {
    }

    /**
     * Synchronized so that two threads making their first call at once still create only one
     * Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runInBackground(Runnable runnable) {
        ExecutorProvider.getExecutor().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }
}
