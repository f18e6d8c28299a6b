/*
 * Collects timestamps of an app launch through chained setters, derives a cost figure, and passes
 * every value as text to AppLaunchConstants.reportAppLaunch. A caller sets the times, calls
 * computeCost, then calls send from EventReporter. send runs validate, which can mark the instance
 * unreportable, before report. If computeCost is skipped, costTime stays 0, validate rejects it,
 * and nothing is sent.
 */
package com.tencent.reading.boss.good.event.reporter;

import com.tencent.reading.boss.good.event.constants.AppLaunchConstants;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * A class used to report app launch event.
 */
public class AppLaunchReporter extends EventReporter {

    /**
     * Starts true and only validate clears it; nothing sets it back, so once a check fails this
     * instance never reports.
     */
    private boolean reportable = true;

    private String source;
    private long baseTime;
    private long startTime;
    private String launchType;
    private long initTime;
    private long readyTime;
    private long costTime;

    private long endTime;
    private long firstScreenTime;

    private AppLaunchReporter() {
        /* Keep this blank */
    }

    public static AppLaunchReporter create() {
        return new AppLaunchReporter();
    }

    private String toText(long number) {
        return String.valueOf(number);
    }

    public AppLaunchReporter setBaseTime(long baseTime) {
        this.baseTime = baseTime;
        return this;
    }

    public AppLaunchReporter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public AppLaunchReporter setLaunchType(String launchType) {
        this.launchType = launchType;
        return this;
    }

    public AppLaunchReporter setInitTime(long initTime) {
        this.initTime = initTime;
        return this;
    }

    public AppLaunchReporter setReadyTime(long readyTime) {
        this.readyTime = readyTime;
        return this;
    }

    public AppLaunchReporter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public AppLaunchReporter setFirstScreenTime(long firstScreenTime) {
        this.firstScreenTime = firstScreenTime;
        return this;
    }

    public AppLaunchReporter setSource(String source) {
        this.source = source;
        return this;
    }

    public AppLaunchReporter setRealtime(boolean realtime) {
        this.realtime = realtime;
        return this;
    }

    public AppLaunchReporter computeCost() {
        // Cost runs from baseTime to the later of startTime and readyTime; for example, base 1000,
        // start 1500 and ready 3200 give 2200.
        this.costTime = Math.max(this.startTime, this.readyTime) - this.baseTime;
        // A launch whose later time is before baseTime is clamped to 0, which validate then
        // rejects.
        if (this.costTime < 0) {
            this.costTime = 0;
        }
        return this;
    }

    @Override
    void validate() {
        // The event is dropped unless cost is in (0, 7000] and endTime lies within (0, 45000]
        // after baseTime.
        if (this.costTime > 7 * 1000 || this.costTime <= 0) {
            this.reportable = false;
        }

        if (this.endTime - this.baseTime <= 0 || this.endTime - this.baseTime > 45 * 1000) {
            this.reportable = false;
        }

        // A firstScreenTime more than 45000 after baseTime is only zeroed, so the event is still
        // sent.
        if (this.firstScreenTime > 0 && this.firstScreenTime - this.baseTime > 45 * 1000) {
            this.firstScreenTime = 0;
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        // Drops the event when validate found a bad cost or end time.
        if (!this.reportable) {
            return;
        }

        AppLaunchConstants.reportAppLaunch(props, "2", "", this.source, this.launchType,
                toText(this.baseTime), toText(this.startTime),
                toText(this.initTime), toText(this.readyTime), toText(this.costTime),
                toText(this.endTime), toText(this.firstScreenTime), "", "",
                "", "", "", "", "", params, realtime);
    }

}
