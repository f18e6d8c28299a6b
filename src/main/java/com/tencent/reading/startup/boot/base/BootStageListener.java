package com.tencent.reading.startup.boot.base;

/**
 * Told by BootManager when the business stage starts (on the caller's thread) and when it is
 * entered (on the main thread, once).
 */
public interface BootStageListener {
    void onStageStart();

    void onStageNotified(boolean firstBoot);
}
