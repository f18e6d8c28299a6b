// Stand-in for outside code: the device-info gatherer SDK's tagged log; lines go to the platform log
// under the tag the config gives.
package com.tencent.gathererga.core.internal.log;

import android.util.Log;

public class LogUtil2 {
    private static volatile String tag = "Gatherer";

    public static void init(String logTag) {
        if (logTag != null && logTag.length() > 0) {
            tag = logTag;
        }
    }

    public static void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
