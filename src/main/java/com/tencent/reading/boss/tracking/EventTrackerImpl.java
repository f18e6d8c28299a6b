/*
 * Measures named time spans and reports them together. eventStart records a start time and an
 * allowed cost range per event name, and eventEnd stamps the end time. commit turns all spans into
 * start, end and cost properties plus any extras, sends them to BossReporter only if every span is
 * in range, logs a summary and clears the spans. Spans live in an insertion-ordered map guarded by
 * synchronizing on the map itself, while extras persist across commits. The methods without a time
 * argument use SystemClock.elapsedRealtime, so explicit timestamps must come from the same clock.
 */
package com.tencent.reading.boss.tracking;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * default event tracker implementation
 */
public class EventTrackerImpl implements EventTracker {

    /**
     * One event's start and end times in milliseconds, plus the inclusive range [minCost, maxCost]
     * its duration must fall into; endTime stays 0 until eventEnd is called.
     */
    private static class EventSpan {

        public long startTime;

        public long endTime;

        public long minCost;

        /**
         * Default upper bound of 600000 ms, ten minutes, equal to the maximum in
         * EventTracker.TIME_RANGE; minCost defaults to 0.
         */
        public long maxCost = 600000;

        static EventSpan create(long timestamp) {
            EventSpan span = new EventSpan();
            span.startTime = timestamp;
            return span;
        }

        static boolean isValid(EventSpan span) {
            return span != null
                    && span.isInRange();
        }

        @Override
        public String toString() {
            return "start:" + startTime + " end:" + endTime;
        }

        /**
         * An out-of-range span reports a cost of 0 instead of its raw difference.
         */
        public long getCost() {
            return isInRange() ? endTime - startTime : 0;
        }

        /**
         * An unended span keeps endTime 0, so a start of 5000 gives a cost of -5000. That is below
         * any non-negative minCost, so the span is invalid.
         */
        boolean isInRange() {
            long cost = endTime - startTime;
            return cost >= minCost && cost <= maxCost;
        }

    }

    private long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Builds the start or end property key. "load" becomes "load_start" and "load_end", while a
     * name already ending in the suffix is kept as is. For example, "page_end" stays "page_end" as
     * the end key but becomes "page_end_start" as the start key. Null or empty names are returned
     * unchanged.
     */
    private static String appendSuffix(String event, boolean isStart) {
        if (TextUtils.isEmpty(event)) {
            return event;
        }
        return isStart ? (event.endsWith("start") ? event : (event + "_start"))
                : (event.endsWith("end") ? event : (event + "_end"));
    }

    /**
     * Maps each event name to its span in first-start order. Restarting a name replaces its span
     * but keeps its original position, and every access is synchronized on this map.
     */
    private final Map<String, EventSpan> events = new LinkedHashMap<String, EventSpan>();

    /**
     * Created on the first non-empty addExtra and never cleared by commit, so extras carry into
     * later reports.
     */
    private Properties extras;

    @Override
    public EventTracker addExtra(Properties propExtras) {
        // Null or empty input is ignored; keys added later overwrite earlier ones of the same
        // name.
        if (propExtras != null && !propExtras.isEmpty()) {
            if (extras == null) {
                extras = new Properties();
            }
            extras.putAll(propExtras);
        }
        return this;
    }

    @Override
    public void commit(Context cx, String eventId) {
        // Nothing is reported, logged or cleared when no span was started.
        if (events.isEmpty()) return;
        boolean valid = true;
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        synchronized (events) {
            for (String event : events.keySet()) {
                EventSpan span = events.get(event);
                // One invalid span, whether unended or outside its range, marks the whole report
                // invalid, but the remaining valid spans are still added to prop.
                if (EventSpan.isValid(span)) {
                    prop.put(appendSuffix(event, true), span.startTime);
                    prop.put(appendSuffix(event, false), span.endTime);
                    prop.put(event + "_cost", span.getCost());
                } else {
                    valid = false;
                }
            }
        }

        // Extras are added after all span keys.
        if (extras != null && !extras.isEmpty()) {
            prop.putAll(extras);
        }
        // If any span was invalid nothing is sent, yet the summary is still logged and all spans
        // are cleared below.
        if (valid) {
            BossReporter.trackEventWithProperties(cx, eventId, prop);
        }

        // toString runs before the clear, so the log shows the spans of this commit.
        LogUploader.logInfo(eventId, toString());

        // Resets the spans for the next round; extras are kept.
        synchronized (events) {
            events.clear();
        }
    }

    @Override
    public EventTracker eventStart(String event, long timestamp, Pair<Integer, Integer> validRange) {
        // A null range or null bound keeps the defaults of 0 and 600000 ms, and the Integer bounds
        // are widened to long. If the end will be stamped with eventEnd(event), this timestamp
        // must come from SystemClock.elapsedRealtime.
        EventSpan span = EventSpan.create(timestamp);
        if (validRange != null) {
            if (validRange.first != null) {
                span.minCost = (long) (validRange.first);
            }
            if (validRange.second != null) {
                span.maxCost = (long) (validRange.second);
            }
        }
        synchronized (events) {
            events.put(event, span);
        }
        return this;
    }

    @Override
    public EventTracker eventStart(String event, Pair<Integer, Integer> validRange) {
        // Same as the timestamp overload, with the start taken from SystemClock.elapsedRealtime.
        EventSpan span = EventSpan.create(now());
        if (validRange != null) {
            if (validRange.first != null) {
                span.minCost = (long) (validRange.first);
            }
            if (validRange.second != null) {
                span.maxCost = (long) (validRange.second);
            }
        }
        synchronized (events) {
            events.put(event, span);
        }
        return this;
    }

    @Override
    public EventTracker eventEnd(String event) {
        EventSpan span;
        synchronized (events) {
            span = events.get(event);
        }
        // Ending an event that was never started does nothing; ending it again overwrites the
        // earlier end time.
        if (span != null) {
            span.endTime = now();
        }
        return this;
    }

    @Override
    public EventTracker eventEnd(String event, long now) {
        EventSpan span;
        synchronized (events) {
            span = events.get(event);
        }
        // The caller's time must be on the same clock as the span's start, or the cost falls out
        // of range.
        if (span != null) {
            span.endTime = now;
        }
        return this;
    }

    @Override
    public EventTracker setRecorder(EventTracker recorder) {
        return this;
    }

    @Override
    public String toString() {
        // Builds the log summary: "name cost:Nms, " for each valid span, then the total from the
        // first valid span's start to the latest valid end. For example, spans a [100,150] and b
        // [120,300] give "a cost:50ms, b cost:180ms, total:200ms". min comes from the first valid
        // span in insertion order, not the earliest start.
        StringBuilder msg = new StringBuilder();

        long min = 0;
        long max = 0;
        String keys;
        synchronized (events) {
            for (String event : events.keySet()) {
                EventSpan span = events.get(event);
                if (EventSpan.isValid(span)) {
                    if (min == 0) {
                        min = span.startTime;
                    }
                    long delta = span.endTime - span.startTime;
                    msg.append(event).append(" cost:").append(delta).append("ms, ");
                    if (span.endTime > max) {
                        max = span.endTime;
                    }
                }
            }
            // The raw map text uses EventSpan.toString, so it lists start and end for invalid
            // spans too.
            keys = events.toString();
        }
        msg.append("total:").append(max - min).append("ms");

        // Extras print as the Properties text, or as "null" if none were added.
        msg.append(" extras:").append(extras);
        msg.append(" params:").append(keys);

        return msg.toString();
    }

}
