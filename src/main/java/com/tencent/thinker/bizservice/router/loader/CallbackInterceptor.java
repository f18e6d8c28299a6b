/*
 * Runs an AsyncLoader while a route is intercepted and passes its start, error and result on to
 * every registered LoadCallback. With no loader it moves straight to next(). When not synchronous
 * the chain waits: a result runs onProceed and next(), and an error ends the route, both on the UI
 * thread. In synchronous mode the chain goes on as soon as load returns, and the outcome only
 * reaches the callbacks.
 */
package com.tencent.thinker.bizservice.router.loader;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 启动过程拦截器，根据参数，在请求或发送发起异步请求
 */
public abstract class CallbackInterceptor<T> extends BaseInterceptor {

    private AsyncLoader<T> loader;
    /**
     * A copy-on-write list, so the notify loops walk a snapshot and addCallbacks during a load
     * cannot break an iteration in progress.
     */
    private List<AsyncLoader.LoadCallback> callbacks = new CopyOnWriteArrayList<>();
    protected boolean synchronous;

    private HashMap<String, String> params = new HashMap<>();
    private String[] args;

    public CallbackInterceptor(String... args) {
        this(null, args);
    }

    public CallbackInterceptor(HashMap<String, String> params, String... args) {
        this.args = args;
        if (params != null) {
            // putAll copies the entries, so later edits to the caller's map don't change what is
            // passed to the loader.
            this.params.putAll(params);
        }
    }

    /**
     * Returns this for chaining; with a null loader, interception simply calls next().
     */
    public CallbackInterceptor<T> setLoader(AsyncLoader<T> loader, boolean sync) {
        this.loader = loader;
        this.synchronous = sync;
        return this;
    }

    public CallbackInterceptor<T> addCallbacks(List<AsyncLoader.LoadCallback> callbacks) {
        if (callbacks != null && !callbacks.isEmpty()) {
            this.callbacks.addAll(callbacks);
        }
        return this;
    }

    protected void notifyStart() {
        for (AsyncLoader.LoadCallback callback : callbacks) {
            callback.onStart();
        }
    }

    @Override protected void onIntercept(RouteRequest request) {
        interceptWithLoader(request);
    }

    public void interceptWithLoader(final RouteRequest request) {
        if (loader == null) {
            next();
            return;
        }
        loader.load(new AsyncLoader.LoadCallback<T>() {
            @Override
            public void onStart() {
                notifyStart();
            }

            @Override
            public void onError(final int code, final String cause) {
                notifyError(code, cause);
                // 同步模式下已在发起加载后继续，这里不再结束流程
                if (!synchronous) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            end(code, cause);
                        }
                    });
                }
            }

            @Override
            public void onResult(final T result) {
                notifyResult(result);
                if (!synchronous) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onProceed(request);
                            next();
                        }
                    });
                }
            }
        }, request instanceof RouteBuilder ? ((RouteBuilder) request).bossReport : null, params, args);
        // Synchronous mode continues right after load returns, whether or not the loader has
        // called back yet.
        if (synchronous) {
            onProceed(request);
            next();
        }
    }

    protected boolean notifyError(int code, String cause) {
        for (AsyncLoader.LoadCallback callback : callbacks) {
            callback.onError(code, cause);
        }
        return false;
    }

    protected boolean notifyResult(T result) {
        for (AsyncLoader.LoadCallback callback : callbacks) {
            callback.onResult(result);
        }
        return false;
    }

    /**
     * Hook with an empty default; it always runs just before next() on a successful path.
     */
    protected void onProceed(RouteRequest request) {

    }
}
