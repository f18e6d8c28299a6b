/*
 * Base for the scan tasks: it holds the context, the callback and the result that subclasses fill,
 * plus a stop flag their loops poll. Its own run does nothing.
 */
package com.tencent.reading.minetab.gcboost.scan;

import android.content.Context;

import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;

public class ScanRunnable implements Runnable {

    protected Context context;
    protected JunkSelectionListener callback;

    /**
     * Volatile, so a stop() called from another thread is seen by the scanning loop.
     */
    public volatile boolean stopRequested = false;
    protected JunkInfo result;

    public ScanRunnable(Context context, JunkSelectionListener listener) {
        this.context = context;
        this.callback = listener;
    }

    public void stop() {
        stopRequested = true;
    }

    @Override
    public void run() {

    }
}
