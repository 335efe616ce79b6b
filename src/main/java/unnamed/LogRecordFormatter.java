/*
 * Turns a LogRecord into one line through AndroidLogHandler.formatLogLine, appending any
 * parameters and, if present, the thrown stack trace on the following lines.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

final class LogRecordFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {

        String loggerName = record.getLoggerName();
        // long logger names are shortened to the simple class name
        if(loggerName != null && loggerName.length() > 23) {
            int index = loggerName.lastIndexOf(".");
            loggerName = loggerName.substring(index+1);
        }
        String message ;
        String tag ;
        if(record.getParameters() == null) {
            tag =  record.getSourceMethodName();
            message = record.getMessage();
        } else {
            tag = record.getSourceMethodName();
            // Parameters are appended as a list, e.g. "sent [a, 1]", not substituted into the
            // message text.
            message = record.getMessage() + " " + Arrays.toString(record.getParameters());
        }
        String formattedString = AndroidLogHandler.formatLogLine(loggerName, tag, message);
        Throwable throwable = record.getThrown();
        if(throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            // The formatted line comes first; the stack trace starts on the next line.
            stringWriter.write(formattedString);
            stringWriter.write("\n");

            throwable.printStackTrace(printWriter);
            printWriter.flush();
            formattedString = stringWriter.toString();
        }
        return formattedString;
    }
}
