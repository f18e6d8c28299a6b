/*
 * Records named start and end trace events with the thread id and a time relative to the first
 * event created. Each event is appended to a synchronized in-memory list and passed to an optional
 * global listener. Names present in the disabled map are skipped before any event is made.
 */
package com.tencent.mtt.trace;

import android.os.SystemClock;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventTrace {
    /**
     * Both record methods append here, and nothing in this class removes entries.
     */
    private static final List<Event> events = Collections.synchronizedList(new LinkedList<>());

    private static Map<String, Boolean> disabledEvents = new ConcurrentHashMap<>();

    public static void recordStart(String name, String params) {
        if (disabledEvents.containsKey(name))
            return;

        Event event = new Event(SystemClock.elapsedRealtime(), Thread.currentThread().getId(),
                name, params, true);

        events.add(event);
        // The listener is read once into a local, so a concurrent change to the field cannot null
        // it between the check and the call.
        Listener l = listener;
        if (l != null) {
            l.onEvent(event);
        }
    }

    public static void recordEnd(String name, String params) {
        if (disabledEvents.containsKey(name))
            return;

        Event event = new Event(SystemClock.elapsedRealtime(), Thread.currentThread().getId(),
                name, params, false);

        events.add(event);
        Listener l = listener;
        if (l != null) {
            l.onEvent(event);
        }
    }

    public static Listener listener = null;

    public interface Listener {
        void onEvent(Event event);
    }

    public static class Event {
        private static volatile long baseTime = -1;
        public final long threadId;
        public final long elapsed;
        public final String name;
        public final String params;
        public final boolean isStart;

        public Event(long now, long threadId, String name, String params, boolean isStart) {
            // Double-checked initialisation: the first Event fixes baseTime (clamped at 0), so its
            // elapsed is 0 and later events count from it. For example, now=1200 and then now=1500
            // give 0 and 300.
            if (baseTime == -1) {
                synchronized (Event.class) {
                    if (baseTime == -1) baseTime = Math.max(0, now);
                }
            }
            this.threadId = threadId;
            this.elapsed = now - baseTime;
            this.name = name;
            this.params = params;
            this.isStart = isStart;
        }

        @Override
        public String toString() {
            // Runs of pipes in name and params become "_" so the five fields stay separable; a
            // null name or params throws here.
            return String.format(Locale.getDefault(), "%d|%d|%s|%s|%s",
                    threadId, elapsed, name.replaceAll("\\|+", "_"), params.replaceAll("\\|+", "_"), isStart ? "+" : "-");
        }
    }
}
