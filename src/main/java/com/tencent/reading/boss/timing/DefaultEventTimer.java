/*
 * Times named spans and reports them together as one custom event. eventStart creates a TimeRecord
 * per name with an optional allowed duration range, and eventEnd stamps its end. commit turns
 * every span into start, end and cost properties, adds accumulated extras, and reports only if
 * every span is within its range. After that, commit logs a summary from toString and clears the
 * spans. Access to the span map is synchronized on the map itself; extras are not.
 */
package com.tencent.reading.boss.timing;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class DefaultEventTimer implements EventTimer {

    /**
     * Insertion order matters: toString takes the first valid span in this order as the overall
     * start. Restarting an existing name replaces its record but keeps its position.
     */
    private final Map<String, TimeRecord> events = new LinkedHashMap<>();
    /**
     * Never cleared by commit, so extras added once are sent again with every later commit from
     * this instance.
     */
    private Properties extras;

    @Override
    public EventTimer eventStart(String event, Pair<Integer, Integer> durationRange) {
        // Start and end both use SystemClock.elapsedRealtime, so spans started here should be
        // ended by the clock-based eventEnd or with times from the same clock.
        final TimeRecord record = TimeRecord.create(now());
        // A null range, or a null bound inside it, keeps the record defaults of 0 and 600000 ms.
        if (durationRange != null) {
            if (durationRange.first != null) {
                record.minCost = durationRange.first;
            }
            if (durationRange.second != null) {
                record.maxCost = durationRange.second;
            }
        }
        // A second start with the same name replaces the earlier record, discarding its times.
        synchronized (events) {
            events.put(event, record);
        }
        return this;
    }

    @Override
    public EventTimer eventEnd(String event) {
        // An unknown name is ignored. Calling end twice keeps the later time; the end time is
        // written outside the lock.
        final TimeRecord record;
        synchronized (events) {
            record = events.get(event);
        }
        if (record != null) {
            record.endTime = now();
        }
        return this;
    }

    @Override
    public EventTimer eventStart(String event, long startTime, Pair<Integer, Integer> durationRange) {
        final TimeRecord record = TimeRecord.create(startTime);
        if (durationRange != null) {
            if (durationRange.first != null) {
                record.minCost = durationRange.first;
            }
            if (durationRange.second != null) {
                record.maxCost = durationRange.second;
            }
        }
        synchronized (events) {
            events.put(event, record);
        }
        return this;
    }

    @Override
    public EventTimer eventEnd(String event, long endTime) {
        final TimeRecord record;
        synchronized (events) {
            record = events.get(event);
        }
        if (record != null) {
            record.endTime = endTime;
        }
        return this;
    }

    @Override
    public EventTimer addExtra(Properties extra) {
        if (extra != null && !extra.isEmpty()) {
            if (extras == null) {
                extras = new Properties();
            }
            extras.putAll(extra);
        }
        return this;
    }

    @Override
    public void commit(Context context, String event) {
        // With no spans, nothing is reported or logged, even if extras are set.
        if (events.isEmpty()) {
            return;
        }
        // One invalid span suppresses the whole report, though logging and clearing still happen.
        // For example, a span started at 5000 and never ended has end 0, so its cost is -5000,
        // which is below the 0 minimum.
        boolean valid = true;
        final PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        synchronized (events) {
            for (String name : events.keySet()) {
                final TimeRecord record = events.get(name);
                if (TimeRecord.isSpanValid(record)) {
                    // For a span "load" this writes "load_start", "load_end" and "load_cost";
                    // names already ending in "start" or "end" keep those names for that key.
                    prop.put(withSuffix(name, true), record.startTime);
                    prop.put(withSuffix(name, false), record.endTime);
                    prop.put(name + "_cost", record.getCost());
                } else {
                    valid = false;
                }
            }
        }
        if (extras != null && !extras.isEmpty()) {
            prop.putAll(extras);
        }
        if (valid) {
            // Reports through trackCustomEventWithProps with the given context, not through the
            // trackCustomEventNew path used by the report classes.
            BossReporter.trackCustomEventWithProps(context, event, prop);
        }
        // Logged before clearing so toString still sees the records; this runs whether or not the
        // report was sent.
        UploadLogManager.info(event, toString());
        // Spans are dropped after every commit, so a new batch must start its events again.
        synchronized (events) {
            events.clear();
        }
    }

    private long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String toString() {
        // The total is the latest end among valid spans minus the start of the first valid span in
        // insertion order, not the earliest start. For example, a 100→300 followed by b 50→400
        // gives a total of 400-100 = 300 ms. Invalid spans are left out of the cost list but still
        // appear in the params dump.
        final StringBuilder prop = new StringBuilder();
        long startTime = 0L;
        long endTime = 0L;
        String spanRecord;
        synchronized (events) {
            for (String name : events.keySet()) {
                final TimeRecord record = events.get(name);
                if (TimeRecord.isSpanValid(record)) {
                    if (startTime == 0L) {
                        startTime = record.startTime;
                    }
                    final long cost = record.endTime - record.startTime;
                    prop.append(name).append(" cost:").append(cost).append("ms, ");
                    if (record.endTime > endTime) {
                        endTime = record.endTime;
                    }
                }
            }
            spanRecord = events.toString();
        }
        return prop.append("total:").append(endTime - startTime).append("ms")
                .toString() + " extras:" + extras + " params:" + spanRecord;
    }

    /**
     * Null or empty names are returned unchanged. The check has no underscore, so "restart" stays
     * "restart" as a start key and "backend" stays "backend" as an end key.
     */
    private static String withSuffix(String base, boolean isStart) {
        if (TextUtils.isEmpty(base)) {
            return base;
        }
        if (isStart) {
            if (!base.endsWith("start")) {
                base = base + "_start";
            }
        } else {
            if (!base.endsWith("end")) {
                base = base + "_end";
            }
        }
        return base;
    }

    /**
     * The given recorder is discarded; this class only returns itself.
     */
    @Override
    public EventTimer setRecorder(EventTimer recorder) {
        // ignore.
        return this;
    }

    /**
     * Holds one span's times in milliseconds and the inclusive cost range the span must fall in to
     * be reported.
     */
    private static class TimeRecord {

        private long startTime;
        private long endTime;
        private long minCost;
        /**
         * The upper bound is 10 × 60 × 1000 = 600000 ms, the same as the upper bound of
         * EventTimer.DEFAULT_DURATION_RANGE.
         */
        private long maxCost = 10 * 60 * 1000;

        /**
         * Yields 0 for an out-of-range span, though commit only calls this on spans it has already
         * checked.
         */
        public long getCost() {
            if (isValid()) {
                return endTime - startTime;
            } else {
                return 0L;
            }
        }

        /**
         * Both bounds are inclusive. With the defaults, start 1000 and end 601000 give a cost of
         * 600000, which is valid; end 601001 is not.
         */
        boolean isValid() {
            final long cost = endTime - startTime;
            return cost >= minCost && cost <= maxCost;
        }

        @Override
        public String toString() {
            return "start:" + startTime + " end:" + endTime;
        }

        static TimeRecord create(long start) {
            final TimeRecord record = new TimeRecord();
            record.startTime = start;
            return record;
        }

        static boolean isSpanValid(TimeRecord record) {
            return record != null && record.isValid();
        }

    }

}
