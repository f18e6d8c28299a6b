/*
 * Base route request. It holds the target, a non-null uri, a context, an optional callback, and an
 * ordered interceptor list. The list itself is the lock for every mutation of it.
 */
package com.tencent.thinker.bizservice.router.base;

import android.content.Context;
import android.net.Uri;

import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由请求基类
 */
public abstract class RouteRequest<T> {

    public Context context;
    public ICallback callback;

    protected Uri uri;
    protected T target;
    protected final List<Interceptor> interceptors = new ArrayList<>();

    public RouteRequest(T target, Uri uri) {
        this.target = target;
        // A null uri becomes Uri.EMPTY, so getUri never returns null.
        this.uri = uri == null ? Uri.EMPTY : uri;
        // Uses the target when it is a Context, otherwise the application context.
        this.context = target instanceof Context ? (Context) target
                : AppGlobals.getApplication();
    }

    public Uri getUri() {
        return uri;
    }

    public RouteRequest clearInterceptors() {
        synchronized (interceptors) {
            interceptors.clear();
        }
        return this;
    }

    public RouteRequest setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    public RouteRequest addInterceptor(Interceptor interceptor) {
        synchronized (interceptors) {
            this.interceptors.add(interceptor);
        }
        return this;
    }

    public RouteRequest insertInterceptor(Interceptor interceptor) {
        synchronized (interceptors) {
            // Inserting at index 0 makes this interceptor run before all those already added.
            this.interceptors.add(0, interceptor);
        }
        return this;
    }
}
