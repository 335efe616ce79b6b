package unnamed;

import android.util.Log;

/**
 * Default uncaught-exception handler: logs the crash with the ErrorReporter trail, then hands it
 * to the handler that was installed before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("CrashHandler", "crash in " + thread.getName() + " after " + ErrorReporter.getTrail(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
