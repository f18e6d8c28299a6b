/*
 * Measures a play span and sends it through AppLaunchReport.report with a fixed type "2" and every
 * timestamp and duration as a decimal string. Callers set the times, call computeDuration, then
 * send. validate drops the whole report when the duration or pause offset falls outside the
 * accepted ranges, and clears an out-of-range resume time.
 */
package com.tencent.reading.boss.good.report2;

import com.tencent.reading.boss.good.report.AppLaunchReport;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class PlayDurationReport extends BaseReport {

    private String sourceId;
    private long startTime;
    private long endTime;
    private long firstTime;
    private long lastTime;
    private long duration;
    private long pauseTime;
    private long resumeTime;
    /**
     * Starts true and is only ever set to false, so once a check fails, every later send on the
     * same instance is dropped too.
     */
    private boolean valid = true;
    private String extraInfo;

    private PlayDurationReport() {
    }

    public static PlayDurationReport create() {
        return new PlayDurationReport();
    }

    public PlayDurationReport setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public PlayDurationReport setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public PlayDurationReport setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public PlayDurationReport setFirstTime(long firstTime) {
        this.firstTime = firstTime;
        return this;
    }

    public PlayDurationReport setLastTime(long lastTime) {
        this.lastTime = lastTime;
        return this;
    }

    /**
     * Must run before send, because validate treats an unset duration of 0 as invalid.
     */
    public PlayDurationReport computeDuration() {
        // Uses the later of endTime and lastTime. For example, start 1000, end 4000 and last 6000
        // give 5000, and a negative result is clamped to 0.
        duration = Math.max(endTime, lastTime) - startTime;
        if (duration < 0) {
            duration = 0;
        }
        return this;
    }

    public PlayDurationReport setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
        return this;
    }

    public PlayDurationReport setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
        return this;
    }

    public PlayDurationReport setReportable(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public PlayDurationReport setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    void validate() {
        // timings outside the accepted ranges suppress the report
        if (duration > 1000 * 7 || duration <= 0) {
            // The accepted duration is 1 to 7000. With start 1000 and last 9000, the duration of
            // 8000 marks the report invalid.
            valid = false;
        }
        // pauseTime must be after startTime by at most 45000. An unset pauseTime of 0 with a
        // positive startTime fails this check.
        if (pauseTime - startTime <= 0 || pauseTime - startTime > 45000) {
            valid = false;
        }
        // A resume more than 45000 after start is sent as 0 instead of suppressing the report.
        if (resumeTime > 0 && resumeTime - startTime > 45000) {
            resumeTime = 0;
        }
    }

    @Override
    void report(PropertiesSafeWrapper params, JSONObject customParams) {
        if (!valid) return;
        // The empty-string arguments are fixed. sourceId and extraInfo are passed as set, and may
        // be null.
        AppLaunchReport.report(
                params,
                "2",
                "",
                sourceId,
                extraInfo,
                formatLong(startTime),
                formatLong(endTime),
                formatLong(firstTime),
                formatLong(lastTime),
                formatLong(duration),
                formatLong(pauseTime),
                formatLong(resumeTime),
                "", "", "", "",
                customParams, enabled);
    }

    private String formatLong(long val) {
        return String.valueOf(val);
    }
}
