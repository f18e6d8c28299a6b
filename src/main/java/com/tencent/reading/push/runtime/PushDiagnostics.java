package com.tencent.reading.push.runtime;

/**
 * Push start state and the push log's diagnostics: whether the push start has run in this process,
 * and a receiver start that the master switch turned away.
 */
public class PushDiagnostics {

    private static volatile boolean started;

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * A boot or monitor broadcast arrived while push is switched off; it starts nothing.
     */
    public static void reportPushDisabled() {
        PushLogger.info("PushDiagnostics", "push is switched off, broadcast start skipped");
    }
}
