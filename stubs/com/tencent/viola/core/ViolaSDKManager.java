package com.tencent.viola.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.viola.adapter.IHttpAdapter;
import com.tencent.viola.adapter.ILogAdapter;
import com.tencent.viola.adapter.VComponentAdapter;
import com.tencent.viola.commons.IReportDelegate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the viola SDK's manager (the viola SDK is not served): it runs the tasks the app
 * posts, on a background pool or on the main thread, and holds the adapters the app hands the engine
 * and the render and DOM managers of the page instances.
 */
public class ViolaSDKManager {
    private static final ViolaSDKManager INSTANCE = new ViolaSDKManager();

    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final RenderManager renderManager = new RenderManager();
    private final DomManager domManager = new DomManager(renderManager);
    private IReportDelegate reportDelegate;
    private VComponentAdapter componentAdapter;
    private IHttpAdapter httpAdapter;
    private ILogAdapter logAdapter;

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

    public RenderManager getRenderManager() {
        return renderManager;
    }

    public DomManager getDomManager() {
        return domManager;
    }

    public VComponentAdapter getComponentAdapter() {
        return componentAdapter;
    }

    public void setComponentAdapter(VComponentAdapter adapter) {
        this.componentAdapter = adapter;
    }

    public IHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public void setHttpAdapter(IHttpAdapter adapter) {
        this.httpAdapter = adapter;
    }

    public ILogAdapter getLogAdapter() {
        return logAdapter;
    }

    public void setLogAdapter(ILogAdapter adapter) {
        this.logAdapter = adapter;
    }
}
