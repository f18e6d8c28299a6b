/*
 * Defines a chainable timer for named spans. Each span is started and ended by name, either on the
 * implementation's clock or with explicit timestamps, and is bounded by an optional minimum and
 * maximum duration. Extra properties can be attached. commit then reports the collected spans
 * under one event name. DEFAULT_DURATION_RANGE spans 0 to 600000 ms.
 */
package com.tencent.reading.boss.timing;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.Properties;

public interface EventTimer {

    Pair<Integer, Integer> DEFAULT_DURATION_RANGE = Pair.create(0, 10 * 60 * 1000);

    EventTimer eventStart(String event, Pair<Integer, Integer> durationRange);

    EventTimer eventEnd(String event);

    EventTimer eventStart(String event, long startTime, Pair<Integer, Integer> durationRange);

    EventTimer eventEnd(String event, long endTime);

    EventTimer addExtra(Properties extra);

    EventTimer setRecorder(EventTimer recorder);

    void commit(final Context context, final String event);

}
