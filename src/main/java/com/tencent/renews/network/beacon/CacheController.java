package com.tencent.renews.network.beacon;

import com.tencent.renews.network.http.request.CancellableRequest;

/**
 * Caches a finished request's response when the app registers one (see HttpRequestUtils).
 */
public interface CacheController {
    void applyCache(CancellableRequest request, boolean shouldVaryByUserId);

    boolean isCacheEnabled();
}
