/*
 * Tracks the gap since the last start for one tag and, once it passes threshold, counts whole
 * timeUnit periods as missed, persisting the running total and reporting it to WakeRecorder and
 * the IntervalCallback. Counting is off unless timeUnit and threshold are both positive.
 */
package com.tencent.reading.push.wake.record;

import android.content.Context;

import com.tencent.reading.push.wake.WakeRecorder;

public class WakeRecord {
    public IntervalCallback listener;
    private Context context;

    private long totalMissed;
    private long missedCount;
    private String tag;
    private long timeUnit;
    private long threshold;

    private long lastWakeTime;

    public interface IntervalCallback {
        void onMissed(long missed, long total);
    }

    private void recordMiss(long interval) {
        if (!this.isEnabled()) return;

        // missedCount covers only the current gap: with timeUnit 60000, an interval of 150000
        // gives 2, so from a count of 1 only 1 is added. The callback runs even when nothing was
        // added.
        long newCount = interval / this.timeUnit;
        long addCount = newCount - this.missedCount;
        if (addCount > 0) {
            this.missedCount = newCount;
            this.addMissed(addCount);
        }
        if (this.listener != null) {
            this.listener.onMissed(this.missedCount, this.totalMissed);
        }
    }

    private boolean isEnabled() {
        return this.timeUnit > 0 && this.threshold > 0;
    }

    private void addMissed(long missed) {
        this.totalMissed += missed;
        // 持久化记录
        RecordStorage.saveTotalMissedCount(context, tag, this.totalMissed);

        WakeRecorder.recordMiss(this.tag, missed, this.missedCount, this.totalMissed);
    }


    public void checkMissed() {
        if (!this.isEnabled()) return;

        long interval = System.currentTimeMillis() - this.lastWakeTime;
        if (interval > this.threshold) this.recordMiss(interval);
    }

    public void start(String tag) {
        long now = System.currentTimeMillis();
        // Duration is taken before lastWakeTime moves; missedCount restarts at 0 while totalMissed
        // is kept.
        WakeRecorder.recordReached(this.tag, tag, now - this.lastWakeTime);
        this.lastWakeTime = now;
        this.missedCount = 0;
        // 持久化记录
        if (isEnabled()) {
            RecordStorage.saveLastFireTime(context, this.tag, this.lastWakeTime);
        }
    }

    public void reset() {
        this.lastWakeTime = 0L;
        this.missedCount = 0;
    }
}
