/*
 * Lazily created singleton holding fixed numeric settings and the hook that persists the launch
 * tag. Its fields are set only in the constructor. The package-private ones can be read by other
 * classes in this package. saveLastLaunchFrom copies the current LaunchFromReporter.launchFrom
 * into PushQualitySp.
 */
package com.tencent.reading.push.report.pushquality;

import com.tencent.reading.push.report.launchfrom.LaunchFromReporter;

public class PushQualityConfig {

    /**
     * Millisecond fields are hours times 3,600,000, e.g. 8 × 3,600,000 = 28,800,000.
     */
    private final int eightHoursMs;
    private final int twelveHoursMs;
    private final int fourteenHoursMs;
    private final int twentyTwoHoursMs;
    private final int oneDayMs;
    private final int fifteenMinutesMs;
    final int wakeLimit;
    /**
     * 48 half-hour slots span 24 hours.
     */
    final int halfHourSlots;
    private final int bitWidth;
    final int levelCount;
    final int scoreRound;
    final int retryLimit;
    final int hoursPerDay;
    final int daysPerWeek;
    private final int hashBits;

    private static class InstanceHolder {
        public static final PushQualityConfig INSTANCE = new PushQualityConfig();
    }

    private PushQualityConfig() {
        this.eightHoursMs = 28800000;
        this.twelveHoursMs = 43200000;
        this.fourteenHoursMs = 50400000;
        this.twentyTwoHoursMs = 79200000;
        this.oneDayMs = 86400000;
        this.fifteenMinutesMs = 900000;
        this.wakeLimit = 15;
        this.halfHourSlots = 48;
        this.bitWidth = 64;
        this.levelCount = 4;
        this.scoreRound = 10;
        this.retryLimit = 3;
        this.hoursPerDay = 24;
        this.daysPerWeek = 7;
        this.hashBits = 16;
    }

    public static PushQualityConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stores whatever launchFrom holds at call time, so callers must assign the field first, as
     * reportLaunch does.
     */
    public void saveLastLaunchFrom() {
        PushQualitySp.getInstance().saveLastWakeType(LaunchFromReporter.launchFrom);
    }
}
