package com.tencent.oma.logger;

/**
 * Turns one log call into the line written to the log file.
 */
public interface LogFormatter {
    String format(LogLevel logLevel, String tag, String message, Throwable ex);
}
