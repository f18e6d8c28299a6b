/*
 * Queues tasks from any thread and runs them in FIFO order on whichever thread calls dealMessage.
 */
package com.tencent.qqlive.mediaplayer.vr.vrlib.common;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 收集要在 GL 线程执行的任务，渲染循环每一轮调用 dealMessage 逐个执行
 */
public class MDGLHandler {
    private final Queue<Runnable> mQueue = new LinkedList<Runnable>();

    public void post(Runnable runnable) {
        if (runnable == null) {
            // Null tasks are dropped, so a null from poll in dealMessage always means the queue is
            // empty.
            return;
        }
        synchronized (mQueue) {
            mQueue.offer(runnable);
        }
    }

    public void dealMessage() {
        while (true) {
            Runnable runnable;
            // The lock covers only the poll, so a running task can post more work; anything posted
            // during the drain runs in the same call.
            synchronized (mQueue) {
                runnable = mQueue.poll();
            }
            if (runnable == null) {
                return;
            }
            runnable.run();
        }
    }
}
