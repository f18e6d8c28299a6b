/*
 * Keeps timings in a key-to-time map and handled events in a list, with every map and list access
 * under the object's lock. recordTimestamp, recordCurrentTime, mark and begin all funnel into
 * record(key, time), which keeps the first nonzero time, while put always overwrites.
 */
package com.tencent.hybrid.tracer;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tracer a web view keeps when its host gives none: times by key, in memory, and the bridge
 * calls in the order they were handled.
 */
public class DefaultTracer implements Tracer {
    private final Map<String, Long> times = new HashMap<>();
    private final List<TraceEvent> events = new ArrayList<>();

    @Override
    public synchronized void record(TraceEvent event) {
        if (event != null) {
            events.add(event);
        }
    }

    @Override
    public synchronized void record(String key, long timestamp) {
        Long old = times.get(key);
        // A stored 0 counts as unset: put(k, 0) followed by record(k, 5) keeps 5.
        if (old == null || old == 0) {
            times.put(key, timestamp);
        }
    }

    @Override
    public void recordTimestamp(String key, long timestamp) {
        record(key, timestamp);
    }

    @Override
    public void recordCurrentTime(String key) {
        record(key, SystemClock.uptimeMillis());
    }

    @Override
    public void mark(String key) {
        recordCurrentTime(key);
    }

    @Override
    public void begin(String key) {
        recordCurrentTime(key);
    }

    @Override
    public synchronized void put(String key, long value) {
        times.put(key, value);
    }

    @Override
    public synchronized long getTimestamp(String key) {
        Long time = times.get(key);
        // A missing key reads as 0, the same as an unset one.
        return time != null ? time : 0L;
    }
}
