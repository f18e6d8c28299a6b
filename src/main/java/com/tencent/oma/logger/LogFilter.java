package com.tencent.oma.logger;

/**
 * Decides which lines are kept out of the log file.
 */
public abstract class LogFilter {
    /** @return true when the line is not written */
    public abstract boolean isFiltered(LogLevel logLevel, String tag, String message);
}
