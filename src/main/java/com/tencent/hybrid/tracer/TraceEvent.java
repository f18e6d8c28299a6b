package com.tencent.hybrid.tracer;

/**
 * One handled bridge call as the page's tracer records it: the module and method called, how long it
 * took (ms) and how it ended.
 */
public class TraceEvent {
    public final String moduleName;
    public final String methodName;
    public final long costTime;
    public final String result;

    public TraceEvent(String moduleName, String methodName, long costTime, String result) {
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.costTime = costTime;
        this.result = result;
    }

    @Override
    public String toString() {
        return moduleName + "." + methodName + " " + costTime + "ms " + result;
    }
}
