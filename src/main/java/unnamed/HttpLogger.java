/*
 * Log sink for HttpLogInterceptor: log writes at info level to the Android log under the
 * AndroidHttpClient tag, and isEnabled gates whether the interceptor calls it.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

class HttpLogger {

    private static final Level LEVEL = Level.FINE;

    private final Logger logger;

    HttpLogger(Logger logger) {
        this.logger = logger;
    }

    final void log(String msg) {
        Log.i("AndroidHttpClient", msg);
    }

    final boolean isEnabled() {
        return false;
    }
}
