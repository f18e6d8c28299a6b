package com.tencent.oma.logger;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * "time level/tag: message", followed by the stack trace when there is a throwable.
 */
public class SimpleLogFormatter implements LogFormatter {

    @Override
    public String format(LogLevel logLevel, String tag, String message, Throwable ex) {
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(logLevel.name().charAt(0)).append('/').append(tag)
                .append(": ").append(message == null ? "" : message);
        if (ex != null) {
            line.append('\n').append(Log.getStackTraceString(ex));
        }
        return line.toString();
    }
}
