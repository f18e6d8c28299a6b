package com.tencent.hybrid.tracer;

/**
 * A web page's timing record: named points in time (ms) and the bridge calls it handled.
 */
public interface Tracer {
    void record(TraceEvent event);

    /** Keeps the time under the key; the first time given for a key stays. */
    void record(String key, long timestamp);

    void recordTimestamp(String key, long timestamp);

    /** Keeps the current uptime under the key. */
    void recordCurrentTime(String key);

    void mark(String key);

    void begin(String key);

    /** Sets the key's value, replacing an earlier one. */
    void put(String key, long value);

    /** The time kept under the key; 0 for none. */
    long getTimestamp(String key);
}
