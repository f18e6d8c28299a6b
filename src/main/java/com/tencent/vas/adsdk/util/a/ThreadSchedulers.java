/*
 * Exposes ThreadManager's shared executor as an RxJava Scheduler, wrapping it in a new Scheduler
 * on each call.
 */
package com.tencent.vas.adsdk.util.a;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class ThreadSchedulers {
    public static Scheduler getScheduler() {
        return Schedulers.from(ThreadManager.getInstance().executor);
    }
}
