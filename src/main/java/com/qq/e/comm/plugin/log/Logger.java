package com.qq.e.comm.plugin.log;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Velen日志打印工具
 */
public class Logger {
    private static volatile Logger instance;
    /**
     * Held weakly, so logging falls back to android.util.Log once the injected adapter has been
     * garbage collected.
     */
    private WeakReference<LogAdapter> delegate;

    /**
     * 获得log实例
     *
     * @return logger
     */
    public static Logger getInstance() {
        // Double-checked locking. The volatile field makes other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    private Logger() {

    }

    /**
     * debug日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    /**
     * debug日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param th  日志异常
     */
    public static void debug(String tag, String msg, Throwable th) {
        // Read once into a local so the weak reference cannot be cleared between the null check
        // and the call.
        LogAdapter delegate = getDelegate();
        if (delegate != null) {
            delegate.debug(tag, msg, th);
            return;
        }
        Log.d(tag, msg, th);
    }

    /**
     * 注入log
     *
     * @param delegate log
     */
    public static void setDelegate(WeakReference<LogAdapter> delegate) {
        getInstance().delegate = delegate;
    }

    private static LogAdapter getDelegate() {
        // Null when no delegate was injected or its referent has been collected.
        return getInstance().delegate != null ? getInstance().delegate.get() : null;
    }

    /**
     * error日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    /**
     * error日志
     *
     * @param tag 标签
     * @param msg 日志内容
     * @param th  日志异常
     */
    public static void error(String tag, String msg, Throwable th) {
        LogAdapter delegate = getDelegate();
        if (delegate != null) {
            delegate.error(tag, msg, th);
            return;
        }
        Log.e(tag, msg, th);
    }

}
