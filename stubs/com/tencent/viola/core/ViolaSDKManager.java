package com.tencent.viola.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.viola.commons.IReportDelegate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the viola SDK's manager (the viola SDK is not served): it runs the tasks the app
 * posts, on a background pool or on the main thread, and holds the app's report delegate.
 */
public class ViolaSDKManager {
    private static final ViolaSDKManager INSTANCE = new ViolaSDKManager();

    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private IReportDelegate reportDelegate;

    public static ViolaSDKManager getInstance() {
        return INSTANCE;
    }

    public void postOnThreadPool(Runnable task) {
        threadPool.execute(task);
    }

    public void postOnUiThreadDelay(Runnable task, long delayMillis) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public IReportDelegate getReportDelegate() {
        return reportDelegate;
    }

    public void setReportDelegate(IReportDelegate delegate) {
        this.reportDelegate = delegate;
    }
}
