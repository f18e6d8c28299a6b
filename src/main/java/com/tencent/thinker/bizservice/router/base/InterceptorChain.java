/*
 * Runs interceptors in list order through a single iterator. Each interceptor advances the chain
 * by calling next or stops it with end. The callback is reported at most once: on success when the
 * list runs out, or when end is called.
 */
package com.tencent.thinker.bizservice.router.base;

import java.util.Iterator;
import java.util.List;

/**
 * 按顺序执行拦截器的责任链
 */
public final class InterceptorChain implements InterceptChain {

    private RouteRequest request;
    private ICallback callback;

    private final Iterator<Interceptor> interceptors;

    public InterceptorChain(List<Interceptor> interceptors) {
        // The iterator is taken at construction, so one chain instance can be walked only once.
        this.interceptors = interceptors.iterator();
    }

    public final void start(RouteRequest request, ICallback callback) {
        this.request = request;
        this.callback = callback;

        next();
    }

    @Override
    public void next() {
        if (interceptors.hasNext()) {
            // After end has cleared request, further next calls do nothing.
            if (request == null) {
                return;
            }
            interceptors.next().intercept(request, this);
        } else {
            if (callback != null) {
                ICallback cb = callback;
                // The callback is cleared before onSuccess runs, so a nested next or end cannot
                // report a second time.
                callback = null;
                request = null;
                cb.onSuccess();
            }
        }
    }

    @Override
    public void end(int status, String message) {

        if (callback == null) {
            return;
        }

        // Both 200 and 302 count as success. For example, end(302, "") calls onSuccess, and
        // end(404, msg) calls onError.
        if (status == 200 || status == 302) {
            callback.onSuccess();
        } else {
            callback.onError(status, message);
        }

        callback = null;
        request = null;
    }
}
