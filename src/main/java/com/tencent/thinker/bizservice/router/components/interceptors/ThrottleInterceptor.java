package com.tencent.thinker.bizservice.router.components.interceptors;

import android.net.Uri;
import android.os.SystemClock;

import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.RouteRequest;

public class ThrottleInterceptor extends BaseInterceptor {

    private long minIntervalMs;
    /**
     * Both fields are static, so all instances share one last call time and last URI, even when
     * their intervals differ.
     */
    private static long lastCallTime;
    private static Uri lastUri;

    public ThrottleInterceptor() {
        this(200);
    }

    public ThrottleInterceptor(int intervalMs) {
        this.minIntervalMs = intervalMs;
    }

    @Override
    protected void onIntercept(RouteRequest request) {
        long now = SystemClock.elapsedRealtime();
        long last = lastCallTime;
        // The time is updated even for blocked calls. With 200 ms, taps at 0, 150 and 300 ms on
        // one URI block both later taps, since each is only 150 ms after the one before.
        lastCallTime = now;
        // A null URI is never throttled, as equals() would throw. On the first call lastUri is null, so the
        // call passes. An item's route has no uri (Uri.EMPTY): it is not the same target as the
        // route before it, such as the page that a landing page routes on to while it starts.
        Uri uri = request.getUri();
        // 同一 Uri 在最小间隔内重复请求时拦截
        if (uri != null && uri != Uri.EMPTY && uri.equals(lastUri) && now - last < minIntervalMs){
            lastUri = request.getUri();
            end(429,ICallback.sErrorMsg.get(429));
            return;
        }
        lastUri = uri;
        next();
    }
}
