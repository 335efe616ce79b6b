/*
 * Filters messages by one minimum priority and forwards those that pass to android.util.Log. Every
 * level method and overload goes through isLoggable, and only printLine can skip that check.
 */
package unnamed;

import android.util.Log;

/**
 * Logger that writes to logcat.
 */
public class LogcatLogger {
	private int level;

	public LogcatLogger(int level) {
		this.level = level;
	}

	/**
	 * Defaults to Log.INFO, so debug and verbose output is dropped until a lower level is passed
	 * in.
	 */
	public LogcatLogger() {
		this.level = (Log.INFO);
	}

	/**
	 * The tag is not consulted. A message passes when its priority is at least the configured
	 * level: with INFO (4) configured, WARN (5) gets through but DEBUG (3) is blocked.
	 */
	public boolean isLoggable(String tag, int level) {
		return this.level <= level;
	}

	public void debug(String tag, String msg, Throwable tr) {
		if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }
	}

	public void verbose(String tag, String msg, Throwable tr) {
		if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, tr);
        }
	}

	public void info(String tag, String msg, Throwable tr) {
		if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, tr);
        }
	}

	public void warn(String tag, String msg, Throwable tr) {
		if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }
	}

	public void error(String tag, String msg, Throwable tr) {
		if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
	}

	/**
	 * The two-argument forms pass a null Throwable to the three-argument forms.
	 */
	public void debug(String tag, String msg) {
		debug(tag, msg, null);

	}

	public void verbose(String tag, String msg) {
		verbose(tag, msg, null);

	}

	public void info(String tag, String msg) {
		info(tag, msg, null);

	}

	public void warn(String tag, String msg) {
		warn(tag, msg, null);

	}

	public void error(String tag, String msg) {
		error(tag, msg, null);
	}

	public void println(int priority, String tag, String msg) {
		printLine(priority, tag, msg, false);
	}

	// Prints when forced or when the priority passes the configured level.
	public void printLine(int level, String tag, String msg, boolean important) {

		// When important is true the message prints whatever the level; println always passes
		// false.
		if (important || isLoggable(tag, level)) {
            Log.println(level, tag, msg);
        }

	}

}
