package com.tencent.pts.b;

/**
 * Stand-in for the PTS SDK's log holder (the SDK is not served; its renderer is not rebuilt): it
 * keeps the sink that the app installs.
 */
public final class d {

    private static volatile e logger;

    private d() {
    }

    /** Installs the app's log sink. */
    public static void ʻ(e sink) {
        logger = sink;
    }
}
