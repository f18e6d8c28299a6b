/*
 * Logging contract whose four methods each take a tag, a message and a throwable.
 */
package com.tencent.tkd.topicsdk.interfaces;

/**
 * 日志打印类
 */
public interface ILogger {

    void d(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);
}
