package com.tencent.reading.push.system;

/**
 * 在 PushSystemManager 重置时执行一次的操作。
 */
public interface PendingAction {

    /**
     * Called at most once, from reset(), before the push counters are cleared.
     */
    void run();
}
