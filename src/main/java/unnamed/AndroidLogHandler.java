/*
 * Bridges java.util.logging to the Android log. publish maps the record's level to an Android
 * priority, formats the record with one shared LogRecordFormatter and prints it under a fixed tag.
 * formatLogLine is the helper that formatter calls back to build each line.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class AndroidLogHandler extends Handler {

    /**
     * One formatter instance shared by every handler; the constructor installs it on each.
     */
    private static final Formatter formatter;

    static {
        formatter = new LogRecordFormatter();
    }


    public AndroidLogHandler() {
        setFormatter(formatter);
    }



    static String formatLogLine(String tag, String message, String level) {
        return buildPrefix(tag, message, level);
    }

    /**
     * Gives "[class : method] : message" when the class is non-null, else just the message; e.g.
     * ("IoSocket", "connect", "hi") gives "[IoSocket : connect] : hi".
     */
    private static String buildPrefix(String sourceClass, String sourceMethod, String messageText) {
        String prefix;
        if (sourceClass != null) {
            prefix = "[" + sourceClass + " : " + sourceMethod + "]";
        } else {
            prefix = messageText;
        }

        if (sourceClass != null) {
            prefix += " : " + messageText;
        }
        return prefix;
    }

    /**
     * Buckets by threshold: anything below CONFIG (FINE, FINER, FINEST) is VERBOSE, CONFIG is
     * DEBUG, INFO is INFO, WARNING is WARN, SEVERE and above is ERROR.
     */
    private static int toAndroidPriority(Level level) {
        int value = level.intValue();
        return value < Level.SEVERE.intValue() ?
                (value < Level.WARNING.intValue() ?
                        (value < Level.INFO.intValue() ? (value < Level.CONFIG.intValue() ? Log.VERBOSE :
                                Log.DEBUG) : Log.INFO) : Log.WARN) :
                Log.ERROR;
    }


    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord record) {
        try {
            int level = toAndroidPriority(record.getLevel());
            String output = getFormatter().format(record);
            Log.println(level, "Companion[Java]", output);
        } catch (RuntimeException ex) {
            Log.e("CompanionAndroidHandler", "Error logging message.", ex);
        }
    }

}
