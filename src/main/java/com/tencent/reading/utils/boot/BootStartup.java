package com.tencent.reading.utils.boot;

import android.os.Process;
import android.os.SystemClock;

public class BootStartup {


    /**
     * The process id is part of the tag, so each process gets its own.
     */
    public static final String bootTag = "bootstartup" + Process.myPid();

    public static BootStartup getInstance() {
        return BootStartup.Holder.INSTANCE;
    }

    private static final class Holder {
        private static final BootStartup INSTANCE = new BootStartup();
    }

    private static long startTimestamp = 0;
    private static long lastTimestamp = 0;


    public void report(String stage, String content) {
        reportWithFlag(stage, content, false);
    }

    /**
     * Marks that the start has passed this point: the first mark sets the start time, each mark the
     * last one. Nothing is kept while the trace is off.
     */
    public void mark() {
        if (!isEnabled()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (startTimestamp == 0) {
            startTimestamp = now;
        }
        lastTimestamp = now;
    }

    public void record() {
        mark();
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Has an empty body and isEnabled() always returns false, so report calls have no effect.
     */
    public void reportWithFlag(String stage, String content, boolean lastStage) {
    }
}
