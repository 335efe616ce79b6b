package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostic reporting: breadcrumbs and caught errors go to the log and to a short in-memory
 * trail that a crash report carries.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final int MAX_TRAIL = 100;
    private static final ArrayDeque<String> trail = new ArrayDeque<>();

    private ErrorReporter() {
    }

    private static synchronized void remember(String entry) {
        if (trail.size() == MAX_TRAIL) {
            trail.removeFirst();
        }
        trail.addLast(entry);
    }

    /**
     * The trail, oldest first.
     */
    public static synchronized List<String> getTrail() {
        return new ArrayList<>(trail);
    }

    /** Records a breadcrumb. */
    public static void report(String message) {
        Log.i(TAG, message);
        remember(message);
    }

    /** Records a caught error. */
    public static void report(Throwable error) {
        Log.w(TAG, error);
        remember(String.valueOf(error));
    }

    public static void log(String message) {
        Log.d(TAG, message);
        remember(message);
    }

    public static void log(Throwable error) {
        report(error);
    }

    public static void logException(Throwable error) {
        report(error);
    }
}
