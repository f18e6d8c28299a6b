package com.tencent.pts.util;

import android.os.Trace;

/**
 * Stand-in for the PTS SDK's trace helper (the SDK is not served): sections go to Android's
 * systrace. Names are cut to the 127 characters that Trace accepts.
 */
public final class PTSTrace {

    private PTSTrace() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
