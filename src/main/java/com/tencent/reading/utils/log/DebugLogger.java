package com.tencent.reading.utils.log;

import android.util.Log;

/**
 * Where the debug screens write their results: each line goes to the platform log under the tag
 * "DebugLogger", info lines at INFO and errors at ERROR.
 */
public class DebugLogger {

    private static final String TAG = "DebugLogger";

    private static final DebugLogger instance = new DebugLogger();

    private DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return instance;
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
