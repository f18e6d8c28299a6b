package com.tencent.reading.utils.boot;

import android.os.Process;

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

    public boolean isEnabled() {
        return false;
    }

    /**
     * Has an empty body and isEnabled() always returns false, so report calls have no effect.
     */
    public void reportWithFlag(String stage, String content, boolean lastStage) {
    }
}
