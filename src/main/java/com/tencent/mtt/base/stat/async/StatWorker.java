/*
 * Runs stat tasks off the caller's thread on one lazily created background HandlerThread named
 * statWorker. Posted runnables execute one at a time, in posting order.
 */
package com.tencent.mtt.base.stat.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class StatWorker {

    private static StatWorker instance;

    private Looper looper;
    private Handler handler;

    private StatWorker() {
        HandlerThread t = new HandlerThread("statWorker",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // The thread must be started before getLooper can return the looper the handler is built
        // on.
        t.start();
        looper = t.getLooper();
        handler = new Handler(looper);
    }

    public static StatWorker getInstance() {
        if (instance == null) {
            instance = new StatWorker();
        }
        return instance;
    }

    public void post(Runnable r) {

        if (r != null && handler != null) {
            handler.post(r);
        }
    }
}
