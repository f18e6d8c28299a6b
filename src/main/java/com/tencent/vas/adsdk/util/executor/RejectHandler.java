/*
 * Handles tasks a ThreadPoolExecutor refuses by logging them and counting them in the shared
 * ThreadExecutor.rejectCount, with an extra warning when more than 5 pile up within one second.
 * The rejected task is dropped, neither run nor rethrown.
 */
package com.tencent.vas.adsdk.util.executor;

import android.os.SystemClock;

import com.tencent.vas.adsdk.component.log.AdLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectHandler implements RejectedExecutionHandler {
    private long lastRejectTime;

    public RejectHandler() {
        // -1 means no counting window is open.
        this.lastRejectTime = -1;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        AdLog.info("ThreadExcutor", "rejectExcution:" + runnable.toString() + " " + threadPoolExecutor.toString());
        ThreadExecutor.rejectCount++;
        if (this.lastRejectTime == -1) {
            this.lastRejectTime = SystemClock.uptimeMillis();
        }
        // For example, a sixth rejection within 1000 ms gives a count of 6, which logs the warning
        // and resets. A rejection more than 1000 ms after the window opened only resets. At
        // exactly 1000 ms, counting continues.
        if (SystemClock.uptimeMillis() - this.lastRejectTime < 1000 && ThreadExecutor.rejectCount > 5) {
            AdLog.info("ThreadExcutor", "rejectExecution may undermine fluency:");
            ThreadExecutor.rejectCount = 0;
            this.lastRejectTime = -1;
        } else if (SystemClock.uptimeMillis() - this.lastRejectTime > 1000) {
            ThreadExecutor.rejectCount = 0;
            this.lastRejectTime = -1;
        }
    }
}
