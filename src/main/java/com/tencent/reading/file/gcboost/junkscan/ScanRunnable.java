/*
 * Base for the category scanners: it holds the Context, the ItemListener and the root item a
 * subclass builds, and stop raises a flag that subclasses poll between steps.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.content.Context;

import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;

public class ScanRunnable implements Runnable {
    protected Context context;
    protected ItemListener listener;
    protected JunkInfo rootItem;

    public ScanRunnable(Context ctx, ItemListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    /**
     * Volatile so that a stop from another thread is seen by the thread running the scan.
     */
    public volatile boolean stopped;

    @Override
    public void run() {

    }

    public void stop() {
        stopped = true;
    }

}
