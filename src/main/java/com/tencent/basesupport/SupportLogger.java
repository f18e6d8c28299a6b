package com.tencent.basesupport;

import android.util.Log;

/**
 * Logs through the registered {@link ILogger}, or to logcat when none is registered.
 */
public class SupportLogger {
    private static final ServiceProxy<ILogger> LOGGER = ServiceProxy.create(ILogger.class);

    public static void log(String tag, String msg) {
        ILogger logger = LOGGER.get();
        if (logger != null) {
            logger.log(Log.DEBUG, tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
