/*
 * Switches SharpP decoding off after repeated failures and persists that switch, a close count and
 * a reopen time through SpSharpPDecodeWatcher. signalError counts failures and signalSuccess
 * resets the count. Reaching MAX_FAIL_COUNT, or a forced report, disables SharpP and runs
 * dealClose. checkIfNeedReopenSharpP seeds mEnableSharpP at class load and re-enables SharpP once
 * the stored reopen time has passed.
 */
package com.tencent.sharpP;

import com.tencent.thinker.imagelib.ImageLoader2;

import java.util.concurrent.atomic.AtomicInteger;

public class SharpPDecodeWatcher {

    public static boolean mEnableSharpP = checkIfNeedReopenSharpP();

    private static int MAX_FAIL_COUNT = 10;
    private static int MAX_CLOSE_TIMES = 3;
    static AtomicInteger sFailCounter = new AtomicInteger(0);
    /**
     *  重开间隔时间，默认两天
     */
    private static long REOPEN_PERIOD = 2 * 24 * 60 * 60 * 1000;


    public static synchronized boolean checkIfNeedReopenSharpP() {
        boolean enable = SpSharpPDecodeWatcher.getEnableSharpP();

        if (!enable) {
            long sopenTime = SpSharpPDecodeWatcher.getReOpenSharpPTime();
            if (System.currentTimeMillis() > sopenTime) {
                SpSharpPDecodeWatcher.setEnableSharpP(true);
                enable = true;
            }
        }

        return enable;
    }


    public static void dealClose() {
        int times = SpSharpPDecodeWatcher.getCloseTimes();
        long openTime = Long.MAX_VALUE ;

        // The first three closes clear the image cache and schedule reopening two days ahead.
        // After that the reopen time stays Long.MAX_VALUE, so checkIfNeedReopenSharpP never
        // re-enables SharpP.
        if (times < MAX_CLOSE_TIMES) {
            ImageLoader2.clearCache();
            SpSharpPDecodeWatcher.setCloseTimes(++times);
            openTime = System.currentTimeMillis() + REOPEN_PERIOD;
        } else {
            ImageLoader2.clearMemory();
        }

        SpSharpPDecodeWatcher.setReOpenSharpPTime(openTime);
    }

    public static synchronized void signalError(Throwable t, boolean needReport) {
        ImageLoader2.reportError(t);
        // While disabled, errors are still reported but no longer counted.
        if (!SpSharpPDecodeWatcher.getEnableSharpP()) {
            return;
        }

        if (sFailCounter.incrementAndGet() >= MAX_FAIL_COUNT || needReport)   {
            SpSharpPDecodeWatcher.setEnableSharpP(false);
            mEnableSharpP = false;
            dealClose();
        }

    }

    public static synchronized void signalSuccess() {
        if (!SpSharpPDecodeWatcher.getEnableSharpP()) {
            return;
        }
        sFailCounter.set(0);
    }
}
