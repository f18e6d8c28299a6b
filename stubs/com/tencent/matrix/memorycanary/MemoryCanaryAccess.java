// Stand-in for outside code: the Matrix memory watcher's entry point, written from its callers.
// It keeps whether it was started and the app is in the foreground; no memory is sampled.
package com.tencent.matrix.memorycanary;

public class MemoryCanaryAccess {
    private static final MemoryCanaryAccess INSTANCE = new MemoryCanaryAccess();
    private volatile boolean mForeground;
    private volatile boolean mStarted;

    public static MemoryCanaryAccess getInstance() {
        return INSTANCE;
    }

    /** Starts watching, when the app's "MemoryCanary" event arrives. */
    public void onMemoryCanaryStart() {
        mStarted = true;
    }

    /** The app came to the foreground. */
    public void ʻ() {
        mForeground = true;
    }

    /** The app went to the background. */
    public void ʼ() {
        mForeground = false;
    }
}
