/*
 * Releases a shared static wake lock only when it is currently held. The method is synchronized on
 * the class, so concurrent callers cannot both release it.
 */
package com.tencent.reading.push.runtime;

import android.os.PowerManager;

public class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    public static synchronized void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                System.currentTimeMillis();
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
