/*
 * Measures elapsed wall-clock seconds since construction or the last start(). stop() sets
 * startTime to -1, so finish() then returns 0, and each finish() also stops the timer.
 */
package com.tencent.reading.rss.special3.audio;

public class PlayDurationTimer {

    public long startTime;

    public PlayDurationTimer() {
        startTime = System.currentTimeMillis();
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        startTime = -1;
    }

    public long finish(AudioPlayerState ps) {
        if (startTime == -1) {
            return 0;
        }
        long result = System.currentTimeMillis() - startTime;
        // Integer division truncates, so 2999 ms gives 2 seconds.
        result /= 1000;
        stop();
        return result;
    }
}
