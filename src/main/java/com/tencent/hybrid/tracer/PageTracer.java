/*
 * Contract for recording and reading named page timing points, plus registering trace listeners.
 */
package com.tencent.hybrid.tracer;

public interface PageTracer {
    long getTime(String key);

    void addListener(TraceEvent event);

    void recordTime(String key);

    void recordTime(String key, long time);

}
