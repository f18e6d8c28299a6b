/*
 * Stores the push time delivered by a halt broadcast, in a lazily created singleton.
 * HaltLockScreenNotifyReceiver is the caller in this code. Each call overwrites the stored time,
 * even with an earlier value or zero.
 */
package com.tencent.reading.push.notify.visual.send;

import com.tencent.reading.push.util.PushLog;

public class HaltLockScreenManager extends BaseLockScreenSender {
    private static HaltLockScreenManager sInstance;
    private long mLastHaltTime = 0;

    public static synchronized HaltLockScreenManager getInstance() {
        HaltLockScreenManager haltLockScreenManager;
        synchronized (HaltLockScreenManager.class) {
            if (sInstance == null) {
                sInstance = new HaltLockScreenManager();
            }
            haltLockScreenManager = sInstance;
        }
        return haltLockScreenManager;
    }

    public void haltLockNotify(long pushReceivedTime) {
        PushLog.logDebug("LockScreenPushNotify", "HaltLockNotify: Receive External App Halt Lock Notify Broadcast. External Push Received Time: [" + pushReceivedTime + "]");
        this.mLastHaltTime = pushReceivedTime;
    }
}
