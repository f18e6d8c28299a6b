package com.tencent.basesupport;

/**
 * The log sink of the base libraries; the app registers its implementation as a service.
 */
public interface ILogger {
    void log(int level, String tag, String msg);

    void log(int level, String tag, String msg, Throwable th);

    void log(int level, String tag, Throwable th);
}
