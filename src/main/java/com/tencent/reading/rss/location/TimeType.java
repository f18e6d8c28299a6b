/*
 * Each constant fixes its window length at construction.
 */
package com.tencent.reading.rss.location;

/**
 * 统计动作次数用的时间窗口。getTimes 是窗口长度（毫秒），月按 30 天计。
 */
public enum TimeType {
    DAY(24L * 60 * 60 * 1000),
    /**
     * 30 days is 2,592,000,000 ms, above int range, hence the long arithmetic.
     */
    MONTH(30L * 24 * 60 * 60 * 1000);

    private final long times;

    TimeType(long times) {
        this.times = times;
    }

    public long getTimes() {
        return times;
    }
}
