/*
 * Tracks how long a wake source goes without firing and counts the wake units it misses.
 * recordWake marks a wake and clears the unit count. Once the wait exceeds thresholdMillis,
 * checkTimeout counts the newly elapsed units, adds them to totalMissed, saves the total and
 * reports to the listener. Both limits must be positive, or the timing checks do nothing.
 */
package com.tencent.reading.push.wake.record;

import android.content.Context;

import com.tencent.reading.push.wake.WakeLog;

/**
 * 专门用于统计线索失控
 */
public class WakeTimer {

    private String taskName;
    private Context context;
    private long lastWakeTime; // 上一个线索触发时间
    private long lastFired; // 已记录的超时单位数，唤醒时清空
    private long totalMissed; // 累计错过次数
    private TimeListener listener;
    private long unitMillis; // 等待时间单位(时长)
    private long thresholdMillis; // 可接受的最长等待时长

    /**
     * 触发一次唤醒，更新上次唤醒时间，并重置已记录的时间单位，配置有效时保存触发时间
     */
    public void recordWake(String reason) {
        long now = System.currentTimeMillis();
        // Logs the gap since the previous wake before overwriting lastWakeTime.
        WakeLog.logWake(taskName, reason, now - lastWakeTime);
        lastWakeTime = now;
        lastFired = 0;
        if (isConfigured()) {
            RecordPrefs.saveLastFireTime(context,taskName, lastWakeTime);
        }
    }

    /**
     * 当前阶段的超时检测
     */
    public void checkTimeout() {
        if (!isConfigured()) {
            return;
        }
        long duration = System.currentTimeMillis() - lastWakeTime;
        if (duration > thresholdMillis) {
            notifyUnits(duration);
        }
    }

    /**
     * Restarts the wait from the current time, so the next check measures from this reset.
     */
    public void reset() {
        lastWakeTime = System.currentTimeMillis();
        lastFired = 0;
    }

    private void notifyUnits(long duration) {
        if (!isConfigured()) {
            return;
        }
        // With unitMillis 60000 and a duration of 200000 there are 3 units; with lastFired at 0
        // all 3 are new, and a later check at 250000 adds just 1.
        long missed = duration/unitMillis - lastFired;
        if (missed > 0) {
            lastFired += missed;
            accumulate(missed);
        }
        // The listener hears every check past the threshold, even when no new unit was counted.
        if (null != listener) {
            listener.onUnitsElapsed(lastFired, totalMissed);
        }
    }

    private void accumulate(long missed) {
        totalMissed += missed;
        RecordPrefs.saveMissedCount(context, taskName, totalMissed);
        WakeLog.logMissed(taskName, missed, lastFired, totalMissed);
    }

    private boolean isConfigured() {
        return unitMillis > 0 && thresholdMillis > 0;
    }

    public interface TimeListener {
        void onUnitsElapsed(long units, long total);
    }
}
