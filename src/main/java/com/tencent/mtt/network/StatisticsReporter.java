/*
 * Receives request metrics, errors with a code and exception text, and counted events, each tagged
 * by a call name.
 */
package com.tencent.mtt.network;

public interface StatisticsReporter {
    void reportMetrics(String call, String method, long requestSize, long delay, double runQueueCount, double blockQueueCount);
    void reportError(String call, String method, String exceptionInfo, long errorCode);
    void reportEvent(String call, String event, long count);
}
