/*
 * Lets a component receive the PerformanceInfo measured for network requests.
 */
package com.tencent.renews.network.performance;

public interface NetworkPerformanceAware {

    public void setNetworkPerformance(PerformanceInfo networkPerformance);
}
