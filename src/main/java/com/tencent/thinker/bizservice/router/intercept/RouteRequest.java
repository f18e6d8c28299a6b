/*
 * Base route request holding a target, a Uri, a Context, a callback and an ordered interceptor
 * list. Setters return this so that calls can be chained.
 */
package com.tencent.thinker.bizservice.router.intercept;

import android.content.Context;
import android.net.Uri;

import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteRequest<T> {

    protected Uri mUri;

    protected Context mContext;

    protected T mTarget;

    protected RouteCallback mCallback;

    /**
     * Every change locks on the list itself; addInterceptorFirst puts an interceptor ahead of
     * those added before it.
     */
    protected final List<Interceptor> mInterceptors = new ArrayList<>();

    public RouteRequest(T target, Uri uri) {
        mTarget = target;
        // A null Uri becomes Uri.EMPTY; a target that is a Context serves as the context,
        // otherwise the application from AppGlobals is used.
        mUri = uri == null ? Uri.EMPTY : uri;
        mContext = target instanceof Context
                ? (Context) target
                : AppGlobals.getApplication();
    }

    public Context getContext() {
        return mContext;
    }

    public RouteRequest addInterceptor(Interceptor interceptor) {
        synchronized (mInterceptors) {
            mInterceptors.add(interceptor);
        }
        return this;
    }

    public RouteRequest addInterceptorFirst(Interceptor interceptor) {
        synchronized (mInterceptors) {
            mInterceptors.add(0, interceptor);
        }
        return this;
    }

    public RouteRequest clearInterceptors() {
        synchronized (mInterceptors) {
            mInterceptors.clear();
        }
        return this;
    }

    public RouteRequest setCallback(RouteCallback callback) {
        mCallback = callback;
        return this;
    }

    public RouteCallback getCallback() {
        return mCallback;
    }

    public Uri getUri() {
        return mUri;
    }

}
