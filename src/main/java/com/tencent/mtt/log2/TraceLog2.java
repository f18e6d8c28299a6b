/*
 * Records timestamped start and end markers, each with a tag, message and thread id, into a shared
 * synchronized in-memory list, and passes each new entry to an optional listener. Tags present as
 * keys in the suppressed map are skipped. All entry times are relative to the first entry ever
 * created.
 */
package com.tencent.mtt.log2;

import android.os.SystemClock;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TraceLog2 {
    private static final List<LogEntry> entries = Collections.synchronizedList(new LinkedList<LogEntry>());
    /**
     * Only the presence of a key matters here; its Boolean value is never read.
     */
    private static Map<String, Boolean> suppressedTags = new ConcurrentHashMap<String, Boolean>();

    public static LogListener sink = null;

    public static class LogEntry {
        /**
         * The value -1 means unset; the first constructed entry fixes it for the rest of the
         * process.
         */
        private static volatile long baseTime = -1L;

        public final long threadId;
        public final long elapsedMs;
        public final String tag;
        public final String message;
        public final boolean started;

        public LogEntry(long timestampMs, long threadId, String tag, String message, boolean started) {
            if (baseTime == -1L) {
                synchronized (LogEntry.class) {
                    if (baseTime == -1L) {
                        // Clamping to 0 keeps the base off the -1 sentinel. For example, a first
                        // entry at 5000 ms gives base 5000 and elapsedMs 0, and a later one at
                        // 5250 ms gives 250.
                        baseTime = Math.max(0, timestampMs);
                    }
                }
            }
            this.threadId = threadId;
            this.elapsedMs = timestampMs - baseTime;
            this.tag = tag;
            this.message = message;
            this.started = started;
        }

        @Override
        public String toString() {
            // Pipes separate the fields, so each run of '|' in tag or message becomes one '_'
            // ("a||b" becomes "a_b"); '+' marks a start and '-' an end.
            return String.format(Locale.getDefault(),"%d|%d|%s|%s|%s",
                    threadId, elapsedMs, tag.replaceAll("\\|+", "_"), message.replaceAll("\\|+", "_"), started ? "+" : "-");
        }
    }

    public interface LogListener {
        void onEntry(LogEntry entry);
    }

    public static void markStart(String tag, String message) {
        if (!suppressedTags.containsKey(tag)) {
            LogEntry entry = new LogEntry(SystemClock.elapsedRealtime(), Thread.currentThread().getId(),
                    tag, message, true);
            entries.add(entry);
            // The sink is read once into a local, so a concurrent reassignment cannot slip in
            // between the null check and the call. The listener runs on the caller's thread after
            // the entry is stored.
            LogListener listener = sink;
            if (listener != null) {
                listener.onEntry(entry);
            }
        }
    }

    public static void markEnd(String tag, String message) {
        // Mirrors markStart except that the entry is flagged as an end.
        if (!suppressedTags.containsKey(tag)) {
            LogEntry entry = new LogEntry(SystemClock.elapsedRealtime(), Thread.currentThread().getId(), tag,
                    message, false);
            entries.add(entry);
            LogListener listener = sink;
            if (listener != null) {
                listener.onEntry(entry);
            }
        }
    }
}
