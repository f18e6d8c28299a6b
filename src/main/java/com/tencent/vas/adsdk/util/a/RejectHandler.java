/*
 * Logs each task a pool refuses and counts refusals in ThreadManager's shared rejectCount. It
 * warns when more than five arrive within a second of the last reset. The rejected task is neither
 * run nor rethrown.
 */
package com.tencent.vas.adsdk.util.a;

import android.os.SystemClock;

import com.tencent.vas.adsdk.component.log.AdLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectHandler implements RejectedExecutionHandler {

    /**
     * The value -1 puts the first rejection in the reset branch.
     */
    private long lastRejectTime = -1;

    public RejectHandler() {
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        AdLog.info("ThreadExcutor", "rejectExcution:" + r.toString() + " " + executor.toString());
        ThreadManager.rejectCount++;
        // Example: a sixth rejection within 1000 ms of the last reset makes the count 6, logs the
        // warning and resets the window.
        if (SystemClock.uptimeMillis() - lastRejectTime < 1000 && ThreadManager.rejectCount > 5) {
            AdLog.info("ThreadExcutor", "rejectExecution may undermine fluency:");
        } else if (SystemClock.uptimeMillis() - lastRejectTime <= 1000) {
            return;
        }
        lastRejectTime = SystemClock.uptimeMillis();
        ThreadManager.rejectCount = 0;
    }
}
