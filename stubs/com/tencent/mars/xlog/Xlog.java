// Stand-in for outside code: the Mars xlog native logger, written from its callers. Lines go to
// the platform log; no log file is written.
package com.tencent.mars.xlog;

import android.util.Log;

public class Xlog {
    private static volatile String sProcessName;

    /**
     * Opens logging for the process and writes the app's version line; true when logging is on.
     */
    public static boolean ʻ(String processName, String appInfo) {
        sProcessName = processName;
        Log.i("Xlog", "[" + processName + "] " + appInfo);
        return true;
    }
}
