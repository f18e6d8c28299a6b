// Stand-in for outside code: the device-info gatherer SDK's log, written from its hash helpers' calls;
// lines go to the platform log under the SDK's default tag.
package com.tencent.gathererga.core.internal.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Gatherer";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
