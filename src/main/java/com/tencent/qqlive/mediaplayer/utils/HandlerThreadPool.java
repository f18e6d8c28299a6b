/*
 * Creates HandlerThreads on demand, so each obtain starts a new thread with no reuse. recycle
 * removes every pending callback and message of the given handler, then quits the thread. Both of
 * its arguments may be null.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * 播放器各模块的 HandlerThread 来源：obtain 起一个已启动的线程，recycle 清掉 handler 的消息并退出线程。
 */
public class HandlerThreadPool {

    private static final HandlerThreadPool sInstance = new HandlerThreadPool();

    public static HandlerThreadPool getInstance() {
        return sInstance;
    }

    public HandlerThread obtain(String name) {
        return obtain(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public HandlerThread obtain(String name, int priority) {
        // A null name falls back to a fixed default thread name.
        HandlerThread thread = new HandlerThread(name == null ? "TVK_HandlerThread" : name, priority);
        thread.start();
        return thread;
    }

    public void recycle(HandlerThread thread, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quit();
        }
    }
}
