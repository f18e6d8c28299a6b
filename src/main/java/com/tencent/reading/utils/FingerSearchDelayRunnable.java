/*
 * After 500 ms have passed since startTime, moves the helper's delayState from 0 to 1.
 */
package com.tencent.reading.utils;

class FingerSearchDelayRunnable implements Runnable {
    final FingerSearchHelper fingerSearchHelper;
    final Long startTime;

    FingerSearchDelayRunnable(FingerSearchHelper fingerSearchHelper, Long startTime) {
        this.fingerSearchHelper = fingerSearchHelper;
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Spins on the calling thread until 500 ms have elapsed since startTime, so it must not
        // run on a thread that has other work.
        while (System.currentTimeMillis() - this.startTime.longValue() < 500) {
        }
        // Only state 0 is advanced, so any other state already set on the helper is left
        // unchanged.
        if (this.fingerSearchHelper.delayState == 0) {
            this.fingerSearchHelper.delayState = 1;
        }
    }
}
