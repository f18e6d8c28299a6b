/*
 * Keeps two process-wide wake locks that hold the CPU awake for short work, one capped at 30
 * seconds with a release method and one capped at 2 seconds that is freed only by its timeout.
 * Both are created lazily from the application, are not reference counted and are acquired with a
 * timeout, so the system drops them even if release is never called. Every method is synchronized
 * on the class and prints and swallows any failure.
 */
package com.tencent.reading.push.notify.util;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.reading.push.bridge.PushAppFacade;

public class NotificationReporter {
    private static PowerManager.WakeLock autoWakeLock;
    private static PowerManager.WakeLock fetchWakeLock;
    private static long lastAcquireTime;

    public static synchronized void acquireFetchWakeLock() {
        try {
            if (fetchWakeLock == null) {
                PowerManager pm = (PowerManager) PushAppFacade.getApplication().getSystemService(Context.POWER_SERVICE);
                // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may
                // turn off; with reference counting off, repeated acquires do not stack and one
                // release frees the lock.
                fetchWakeLock = pm.newWakeLock(1, "com.example.pushFetchBitmapWakelock");
                fetchWakeLock.setReferenceCounted(false);
            }
            // A lock that is already held is not acquired again, so repeated calls do not extend
            // the 30-second timeout.
            if (!fetchWakeLock.isHeld()) {
                lastAcquireTime = System.currentTimeMillis();
                fetchWakeLock.acquire(30000L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized void releaseFetchWakeLock() {
        try {
            // After the timeout has expired the lock is no longer held, and this call does
            // nothing.
            if (fetchWakeLock != null && fetchWakeLock.isHeld()) {
                System.currentTimeMillis();
                fetchWakeLock.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized void acquireAutoWakeLock() {
        try {
            if (autoWakeLock == null) {
                PowerManager pm = (PowerManager) PushAppFacade.getApplication().getSystemService(Context.POWER_SERVICE);
                autoWakeLock = pm.newWakeLock(1, "com.example.autoWakelock");
                autoWakeLock.setReferenceCounted(false);
            }
            if (!autoWakeLock.isHeld()) {
                // While the lock is held, further calls do nothing; the 2-second timeout is the
                // only thing that frees it.
                autoWakeLock.acquire(2000L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
