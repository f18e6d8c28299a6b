/*
 * Lazily created singleton that owns one background HandlerThread; post queues runnables that then
 * run one at a time, in order, on that thread's looper.
 */
package com.tencent.mtt.base.stat.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class StatWorker {
    private static StatWorker instance = null;
    private Handler handler = null;
    private Looper looper = null;

    private StatWorker() {
        // The second argument is an Android Process thread priority, and 10 is the background
        // level.
        HandlerThread ht = new HandlerThread("statWorker", 10);
        ht.start();
        // getLooper waits until the started thread has prepared its looper, so start must run
        // first or it returns null.
        this.looper = ht.getLooper();
        this.handler = new Handler(this.looper);
    }

    public static StatWorker getInstance() {
        if (instance == null) {
            instance = new StatWorker();
        }
        return instance;
    }

    public void post(Runnable r) {
        // A null runnable is dropped without error.
        if (r != null && this.handler != null) {
            this.handler.post(r);
        }
    }
}
