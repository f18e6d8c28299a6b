/*
 * Callbacks WakeManager calls on each registered wake source: wake, stop, release.
 */
package com.tencent.reading.push.wake;

public interface WakeListener {
    public void onWake();

    public void onStop();

    public void onRelease();
}
