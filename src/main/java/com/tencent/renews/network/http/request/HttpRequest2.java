package com.tencent.renews.network.http.request;

import com.tencent.renews.network.performance.PerformanceInfo;

/**
 * A {@link CancellableRequest} whose timings are kept in a {@link PerformanceInfo}.
 */
public class HttpRequest2 extends CancellableRequest {
    public PerformanceInfo mPerformance;

    public PerformanceInfo getPerformance() {
        return mPerformance;
    }
}
