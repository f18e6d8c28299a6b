/*
 * Implements LogPrinter by passing each call straight to android.util.Log at the matching level,
 * with the same tag and message.
 */
package com.tencent.mtt.log.internal.logging;

import android.util.Log;

class AndroidLogPrinter implements LogPrinter {

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        // Log.e is given the throwable, so its stack trace is printed along with the message.
        Log.e(tag, msg, throwable);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
