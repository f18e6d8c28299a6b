package com.tencent.reading.utils.perf;

public class BootTracer {
    /**
     * The holder class creates the instance on the first getInstance call. Class initialisation
     * makes that thread-safe.
     */
    private final static class Holder {
        public static final BootTracer INSTANCE = new BootTracer();
    }

    public static BootTracer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The tag carries the process id, so output from different processes stays apart.
     */
    public static final String TAG = "bootstartup" + android.os.Process.myPid();
    private static long startTime = 0;
    private static long endTime = 0;

    public void log(String klass, String what) {
        log(klass, what, false);
    }

    public void log(String klass, String what, boolean finish) {

    }

    // The names the callers use: mark() notes a point of the start, markDetailOpen() the first
    // detail page opened.
    public static final String tag = TAG;

    public void mark() {
        log(TAG, "mark");
    }

    public void markDetailOpen() {
        log(TAG, "detail open", true);
    }

    public boolean isEnabled() {
        return false;
    }
}
