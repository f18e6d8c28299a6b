/*
 * Manages one process-wide partial wake lock for push handling, created lazily from
 * PushContext.context. acquire takes it for at most 10 seconds, so it frees itself if release is
 * never called. release frees it early and logs how long it was held. Both methods synchronize on
 * the class, so the shared lock and timestamp change together.
 */
package com.tencent.reading.push.core.notify;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.reading.push.core.PushContext;

public class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    private static long acquireTime;

    public synchronized static void acquire() {
        if (PushContext.context == null) {
            return;
        }

        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) PushContext.context
                        .getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "com.tencent.pushMsgWakelock");
                // Not reference counted, so one release frees it no matter how many acquire calls
                // came before.
                wakeLock.setReferenceCounted(false);
            }

            // 如果锁已经在持有，则不需要再次持有
            if (wakeLock.isHeld()) {
                return;
            }

            PushNotifier.logWakeLockAcquire("Msg");
            acquireTime = System.currentTimeMillis();
            wakeLock.acquire(10000L); // 自动释放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void release() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                // Elapsed time in milliseconds since the last acquire that actually took the lock.
                PushNotifier.logWakeLockRelease("Msg", System.currentTimeMillis() - acquireTime);
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
