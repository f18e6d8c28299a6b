package com.tencent.mtt.weapp.util;

import android.os.SystemClock;

/**
 * The runtime's timed tasks and marks: tasks run through ThreadUtils2 (main thread or background), and
 * each task and each mark is logged with how long after the runtime's start it happened.
 */
public class PerfTrace {
    private static final long START = SystemClock.elapsedRealtime();

    public static void post(final Runnable task) {
        final long queued = SystemClock.elapsedRealtime();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                long begin = SystemClock.elapsedRealtime();
                task.run();
                WeLogger.debug("PerfTrace", "post: waited " + (begin - queued) + "ms, ran " + (SystemClock.elapsedRealtime() - begin) + "ms");
            }
        });
    }

    public static void postBackground(final Runnable task) {
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                long begin = SystemClock.elapsedRealtime();
                task.run();
                WeLogger.debug("PerfTrace", "postBackground: ran " + (SystemClock.elapsedRealtime() - begin) + "ms");
            }
        });
    }

    /** Named points in the runtime's start-up. */
    public static class PerfMarker {
        public static void mark(String name) {
            WeLogger.debug("PerfTrace", "mark " + name + " at " + (SystemClock.elapsedRealtime() - START) + "ms");
        }
    }
}
