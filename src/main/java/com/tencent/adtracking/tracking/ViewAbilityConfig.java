/*
 * Holds visibility-tracking settings with defaults: a 100 ms check interval, 1 second of valid
 * exposure, a 0.5 visible ratio, 30 seconds of tracking at most and a maxUploadAmount of 30.
 */
package com.tencent.adtracking.tracking;

/**
 * 可见性监测的设置：探测间隔（毫秒）、达标的持续时间和最长监测时间（秒）、可见比例。
 */
public class ViewAbilityConfig {
    /**
     * Milliseconds, unlike the durations below, which are in seconds.
     */
    private long inspectInterval = 100;
    private int exposeValidDuration = 1;
    private float coverRateScale = 0.5f;
    private int maxDuration = 30;
    private int maxUploadAmount = 30;

    public long getInspectInterval() {
        return inspectInterval;
    }

    public void setInspectInterval(long inspectInterval) {
        this.inspectInterval = inspectInterval;
    }

    public int getExposeValidDuration() {
        return exposeValidDuration;
    }

    public void setExposeValidDuration(int exposeValidDuration) {
        this.exposeValidDuration = exposeValidDuration;
    }

    public float getCoverRateScale() {
        return coverRateScale;
    }

    /**
     * Setters store values as given, with no range check.
     */
    public void setCoverRateScale(float coverRateScale) {
        this.coverRateScale = coverRateScale;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxUploadAmount(int maxUploadAmount) {
        this.maxUploadAmount = maxUploadAmount;
    }
}
