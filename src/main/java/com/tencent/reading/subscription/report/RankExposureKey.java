/*
 * Exposure key holding a page key, which getKey returns, and a boss id that RankExposureReporter
 * sends as the event name. With no equals override, two keys match only when they are the same
 * instance.
 */
package com.tencent.reading.subscription.report;

public class RankExposureKey implements BaseExposureReporter.ExposureKey {
    private String bossId;
    private String pageKey;

    @Override
    public String getKey() {
        return this.pageKey;
    }

    public RankExposureKey(String pageKey, String bossId) {
        this.pageKey = pageKey;
        this.bossId = bossId;
    }

    public String getBossId() {
        return this.bossId;
    }

    @Override
    public String toString() {
        return "RankExporsureKey{pagekey='" + this.pageKey + "', bossid='" + this.bossId + "'}";
    }
}
