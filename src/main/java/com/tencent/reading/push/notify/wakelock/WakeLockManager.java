/*
 * Holds two partial wake locks that keep the CPU running for short tasks: one is released by
 * callers or after 30 seconds, and the other ends on its own 2-second timeout. Both are created
 * lazily on first use and kept in static fields, and every method is synchronized on the class.
 */
package com.tencent.reading.push.notify.wakelock;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.reading.push.bridge.AppBridge;

/**
 * 获取wakelock 相关操作
 */
public class WakeLockManager {


    private static PowerManager.WakeLock wakeLock = null;

    private static long lastAcquireTime = 0;

    public synchronized static void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) AppBridge.getApplication().getSystemService(
                        Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "com.tencent.pushFetchBitmapWakelock");
                // Not reference counted, so one release frees the lock however many acquire calls
                // came before it.
                wakeLock.setReferenceCounted(false);
            }
            // Returning while the lock is held means a repeated acquire does not extend the
            // running 30-second timeout.
            if (wakeLock.isHeld()) {
                return;
            }
            lastAcquireTime = System.currentTimeMillis();
            wakeLock.acquire(1000 * 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                long holdtime = System.currentTimeMillis() - lastAcquireTime;
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static PowerManager.WakeLock autoWakeLock = null;

    public synchronized static void acquireAutoWakeLock() {
        try {
            if (autoWakeLock == null) {
                PowerManager pm = (PowerManager) AppBridge.getApplication().getSystemService(
                        Context.POWER_SERVICE);
                autoWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "com.tencent.autoWakelock");
                autoWakeLock.setReferenceCounted(false);
            }
            if (autoWakeLock.isHeld()) {
                return;
            }
            // The 2-second timeout releases this lock on its own.
            autoWakeLock.acquire(1000 * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
