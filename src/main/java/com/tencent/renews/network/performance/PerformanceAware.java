package com.tencent.renews.network.performance;

/**
 * Implemented by types that take a RequestPerformance through setNetworkPerformance.
 */
public interface PerformanceAware {

    public void setNetworkPerformance(RequestPerformance networkPerformance);
}
