/*
 * Runs interceptors in list order over one iterator. start stores the request and callback and
 * calls next, and each interceptor moves on by calling next. The callback fires once, either when
 * the list runs out or when end is called.
 */
package com.tencent.thinker.bizservice.router.intercept;

import java.util.Iterator;
import java.util.List;

/**
 * 介入点责任链
 */
public final class InterceptorChain implements Chain {

    /**
     * Single-use: once consumed, this chain cannot replay its interceptors.
     */
    private final Iterator<Interceptor> mIterator;

    private RouteRequest mRequest;

    private RouteCallback mCallback;

    public InterceptorChain(List<Interceptor> interceptors) {
        mIterator = interceptors.iterator();
    }

    public final void start(RouteRequest request, RouteCallback callback) {
        mRequest = request;
        mCallback = callback;
        next();
    }

    @Override
    public void next() {
        if (mIterator.hasNext()) {
            // After end or completion the request is cleared, so a late next call stops here.
            if (mRequest == null) return;
            final Interceptor controller = mIterator.next();
            controller.intercept(mRequest, this);
        } else if (mCallback != null) {
            // Callback and request are cleared before onSuccess, so a next or end made from inside
            // it does nothing.
            final RouteCallback callback = mCallback;
            mCallback = null;
            mRequest = null;
            callback.onSuccess();
        }
    }

    @Override
    public void end(int ret, String msg) {
        if (mCallback == null) return;
        // REDIRECT (302) is reported as success, like 200; every other code goes to onError.
        if (ret == RouteCallback.SUCCESS || ret == RouteCallback.REDIRECT) {
            mCallback.onSuccess();
        } else {
            mCallback.onError(ret, msg);
        }
        mCallback = null;
        mRequest = null;
    }

}
