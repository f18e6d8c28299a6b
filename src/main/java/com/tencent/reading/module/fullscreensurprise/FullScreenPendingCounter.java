/*
 * Counts full-screen popups that are currently open so a new one is not shown on top. Callers
 * acquire when a popup starts and release when it ends; isIdle is true only when the two balance
 * to zero.
 */
package com.tencent.reading.module.fullscreensurprise;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全屏信息待定次数计数器
 *
 */
public class FullScreenPendingCounter {
    private AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Holder-class singleton: the instance is created when getInstance first touches this class.
     */
    private static class SingletonHolder {
        public static final FullScreenPendingCounter INSTANCE = new FullScreenPendingCounter();
    }

    /** 单例 */
    public static FullScreenPendingCounter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void acquire(){
        pendingCount.incrementAndGet();
    }

    public boolean isIdle(){
        return pendingCount.get() == 0;
    }

    public void release(){
        pendingCount.decrementAndGet();
    }

}
