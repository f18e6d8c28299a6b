package com.tencent.mtt.hippy.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Hippy engine's thread executor (the engine is not served): the engine's DOM
 * thread, one per engine, on which node work is posted to run in order.
 */
public class ThreadExecutor {
    private final HandlerThread mDomThread;
    private final Handler mDomHandler;

    public ThreadExecutor(int engineId) {
        mDomThread = new HandlerThread("hippy-dom-" + engineId);
        mDomThread.start();
        mDomHandler = new Handler(mDomThread.getLooper());
    }

    public void postOnDomThread(Runnable runnable) {
        mDomHandler.post(runnable);
    }

    public void destroy() {
        mDomThread.quit();
    }
}
