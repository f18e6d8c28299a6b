/*
 * Wraps the ThreadExecutor singleton's executor as an RxJava Scheduler.
 */
package com.tencent.vas.adsdk.util.executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulerHelper {
    public static Scheduler getScheduler() {
        return Schedulers.from(ThreadExecutor.getInstance().getExecutor());
    }
}
