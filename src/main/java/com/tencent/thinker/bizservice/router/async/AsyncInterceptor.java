/*
 * Runs an asynchronous fetch as one step of a route interceptor chain and decides when the chain
 * moves on. fetch hands the stored Fetcher a callback, the request's report info and the copied
 * params and path segments, and the callback passes each event on to the registered listeners.
 * When finishImmediately is false the chain advances only from the callback, on the UI thread:
 * success calls onComplete then next, and failure calls end. When it is true the chain advances
 * right after fetcher.fetch returns, and later results only reach the listeners. setFetcher must
 * run before interception, or the step is skipped.
 */
package com.tencent.thinker.bizservice.router.async;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异步操作的拦截器
 */
public abstract class AsyncInterceptor<T> extends AbstractInterceptor {
    private Fetcher<T> fetcher;
    protected boolean finishImmediately;
    /**
     * Copy-on-write list, so the loops in onStart, onSuccess and onFailure iterate a snapshot even
     * if addListeners runs at the same time.
     */
    private List<Fetcher.Callback> listeners = new CopyOnWriteArrayList<>();
    private HashMap<String, String> params = new HashMap<>();
    private String[] pathSegments;

    public AsyncInterceptor(HashMap<String, String> params, String... pathSegments) {
        this.pathSegments = pathSegments;
        if (params != null) {
            // Entries are copied, so later changes to the caller's map do not reach any fetch.
            this.params.putAll(params);
        }
    }

    public AsyncInterceptor(String... pathSegments) {
        this(null, pathSegments);
    }

    @Override
    protected void onIntercept(RouteRequest routeRequest) {
        fetch(routeRequest);
    }


    public void fetch(RouteRequest routeRequest) {
        if (fetcher == null) {
            // Without a fetcher no listener is told anything; the chain simply continues.
            next();
            return;
        }
        final RouteRequest request = routeRequest;
        fetcher.fetch(new Fetcher.Callback<T>() {
            @Override
            public void onStart() {
                AsyncInterceptor.this.onStart();
            }

            @Override
            public void onSuccess(T data) {
                AsyncInterceptor.this.onSuccess(data);
                // Listeners are notified on whatever thread the fetcher calls back on; only the
                // chain step is posted to the UI thread.
                if (!finishImmediately) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AsyncInterceptor.this.onComplete(request);
                            AsyncInterceptor.this.next();
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int statusCode, final String message) {
                AsyncInterceptor.this.onFailure(statusCode, message);
                if (!finishImmediately) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AsyncInterceptor.this.end(statusCode, message);
                        }
                    });
                }
            }
        }, request instanceof RouteBuilder ? ((RouteBuilder) request).getReportInfo() : null, params,
                pathSegments);
        // In immediate mode the chain continues before any result arrives, though a fetcher that
        // calls back synchronously still notifies listeners first.
        if (finishImmediately) {
            onComplete(request);
            AsyncInterceptor.this.next();
        }
    }

    public AsyncInterceptor<T> setFetcher(Fetcher<T> fetcher, boolean finishImmediately) {
        this.fetcher = fetcher;
        this.finishImmediately = finishImmediately;
        return this;
    }

    public AsyncInterceptor<T> addListeners(List<Fetcher.Callback> listeners) {
        if (listeners != null && !listeners.isEmpty()) {
            this.listeners.addAll(listeners);
        }
        return this;
    }

    protected void onStart() {
        for (Fetcher.Callback callback : listeners) {
            callback.onStart();
        }
    }

    protected boolean onSuccess(T data) {
        for (Fetcher.Callback callback : listeners) {
            callback.onSuccess(data);
        }
        return false;
    }

    protected boolean onFailure(int statusCode, String message) {
        for (Fetcher.Callback callback : listeners) {
            callback.onFailure(statusCode, message);
        }
        return false;
    }

    protected void onComplete(RouteRequest routeRequest) {

    }
}
