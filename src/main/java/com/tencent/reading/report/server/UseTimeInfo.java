/*
 * Holds one timed stay. It records the start on both the wall clock and the since-boot clock, and
 * end() turns both differences into whole seconds. endTime, endBoot, cost and absoluteCost stay 0
 * until end() runs.
 */
package com.tencent.reading.report.server;

import android.os.SystemClock;

/**
 * 用作统计耗时的辅助类
 */
public class UseTimeInfo {

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 耗时,单位:秒
     */
    public long cost;

    /**
     * 耗时,单位:秒
     */
    public long absoluteCost;

    /**
     * 从开机到start调用的时间.单位:毫秒
     */
    public long fromBoot;

    /**
     * 从开机到end调用的时间.单位:毫秒
     */
    public long endBoot;

    public int type;

    public String trackId;

    /**
     * The callers in UseTimeReporter pass System.currentTimeMillis() as startTime and
     * SystemClock.elapsedRealtime() as fromBoot, so each cost compares readings from the same
     * clock.
     */
    public UseTimeInfo(long startTime, long fromBoot, int type, String trackId) {
        this.startTime = startTime;
        this.fromBoot = fromBoot;
        this.type = type;
        this.trackId = trackId;
    }

    @Override
    public String toString() {
        return "UseTimeInfo{"
                + "trackId='" + trackId + '\''
                + ", type=" + type
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", absoluteCost=" + absoluteCost
                + ", fromBoot=" + fromBoot
                + ", endBoot=" + endBoot
                + ", cost=" + cost
                + '}';
    }

    public void end() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        // Integer division truncates, so 2999 ms gives a cost of 2, and any stay under a second
        // gives 0.
        endBoot = SystemClock.elapsedRealtime();
        // 单位换算为秒
        cost = (endBoot - fromBoot) / 1000;

        endTime = System.currentTimeMillis();
        // The same truncation applies here. The wall clock can be changed while timing runs, so
        // absoluteCost can differ from cost or even be negative.
        absoluteCost = (endTime - startTime) / 1000;
    }
}
