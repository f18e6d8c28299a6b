/*
 * Writes timing lines to the error log under a tag carrying the process id, each showing the
 * current time, the milliseconds since the previous call, and a message.
 */
package com.tencent.mtt.weapp.export.utils;

import android.os.Process;
import android.util.Log;

public class WeappPerfLog {
    private static long startTimeMillis = 0;
    private static long lastTimeMillis = 0;

    public static void logPerf(String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        // The first call seeds both times, so its delta is 0; calls at 1000 and then 1250 print a
        // delta of 250.
        if (startTimeMillis == 0) {
            startTimeMillis = currentTimeMillis;
            lastTimeMillis = currentTimeMillis;
        }

        String logstr = String.format("%15d  ,  %5d  $  %s", currentTimeMillis, currentTimeMillis - lastTimeMillis, msg);
        int pid = Process.myPid();
        Log.e("weapp_perf_" + pid, logstr);

        lastTimeMillis = currentTimeMillis;
    }
}
