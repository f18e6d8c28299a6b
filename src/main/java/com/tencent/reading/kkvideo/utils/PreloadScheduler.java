/*
 * Runs posted tasks one at a time, in posting order, on a background HandlerThread that each
 * instance starts in its constructor.
 */
package com.tencent.reading.kkvideo.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class PreloadScheduler {
    private final String threadName = "KkVideoPreloadScheduler";
    private Handler handler = null;

    public PreloadScheduler() {
        startWorkerThread();
    }

    private void startWorkerThread() {
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void post(Runnable r) {
        // A null task is dropped without error.
        if (handler != null && r != null) {
            handler.post(r);
        }
    }
}
