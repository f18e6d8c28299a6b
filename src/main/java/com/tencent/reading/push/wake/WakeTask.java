/*
 * Base wake source that links WakeManager callbacks to an optional WakeRecord: onWake checks for
 * missed intervals, stop and release reset it, and wake forwards a combined tag to WakeManager
 * before restarting the record.
 */
package com.tencent.reading.push.wake;

import android.content.Context;

import com.tencent.reading.push.wake.record.WakeRecord;

public abstract class WakeTask implements WakeListener, WakeRecord.IntervalCallback {
    protected Context context;

    private String tag;
    private final long minInterval;
    private final long maxInterval;
    WakeRecord record;

    public WakeTask(String tag) {
        this.tag = tag;
        this.minInterval = -1;
        this.maxInterval = -1;
    }

    public WakeTask(String tag, long minInterval, long maxInterval) {
        this.tag = tag;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
    }

    @Override
    public void onWake() {
        if (this.record != null) this.record.checkMissed();
    }

    @Override
    public void onStop() {
        reset();
    }

    @Override
    public void onRelease() {
        onStop();
    }

    @Override
    public void onMissed(long missed, long total) {

    }

    public void reset() {
        if (this.record != null) {
            this.record.reset();
        }
    }

    public void wake(String tag) {
        // Own tag Gtu plus push gives Gtupush, and null adds nothing; record.start gets the raw
        // tag and runs even when WakeManager throttles the wake.
        WakeManager.getInstance().wake(this.tag + (tag != null ? tag : ""));
        if (this.record != null) this.record.start(tag);
    }
}
