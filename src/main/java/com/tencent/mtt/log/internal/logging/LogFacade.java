/*
 * Static logging entry points that do nothing unless enabled is set. When it is set, each call
 * passes the tag, and in most methods the message, through Preconditions.checkNotNull and then
 * hands them to the shared AndroidLogPrinter.
 */
package com.tencent.mtt.log.internal.logging;

import com.tencent.mtt.log.util.Preconditions;

public final class LogFacade {
    private static volatile LogPrinter printer = new AndroidLogPrinter();
    /**
     * Starts as false, so every call is a no-op with unchecked arguments until setEnabled(true);
     * volatile so other threads see the change.
     */
    static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            printer.verbose(Preconditions.checkNotNull(tag), Preconditions.checkNotNull(msg));
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (enabled) {
            // Here, unlike the other methods, msg is passed on without checkNotNull.
            printer.error(Preconditions.checkNotNull(tag), msg, throwable);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            printer.debug(Preconditions.checkNotNull(tag), Preconditions.checkNotNull(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            printer.info(Preconditions.checkNotNull(tag), Preconditions.checkNotNull(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            printer.warn(Preconditions.checkNotNull(tag), Preconditions.checkNotNull(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            printer.error(Preconditions.checkNotNull(tag), Preconditions.checkNotNull(msg));
        }
    }

    public static void error(String tag, Throwable e) {
        if (enabled) {
            printer.error(Preconditions.checkNotNull(tag), "error: ", e);
        }
    }
}
