/*
 * Keeps one shared set of ad load statistics: trace id, ad distance, a flag, start time, max
 * position, wait time and total duration. Callers reach it through getInstance() and update it
 * with setters, reset() and resetPositions().
 */
package com.tencent.reading.commerce.adload;

public class AdLoadStats {
    private String traceId;
    private int adDistance = 0;
    /**
     * Boxed so it can stay unset; while null, getAdFlagString returns an empty string instead of
     * "1" or "0".
     */
    private Boolean adFlag = null;
    private long startTime = 0L;
    private int maxPosition = 0;
    private long waitTime;
    private long totalDuration = 0L;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public static AdLoadStats getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getWaitTime() {
        return waitTime;
    }

    /**
     * Derives the flag from the duration: 1500 sets it true ("1"), while 0 or any negative value
     * sets it false ("0").
     */
    public void setWaitTime(long duration) {
        if (duration > 0L) {
            setAdFlag(true);
        } else {
            setAdFlag(false);
        }
        waitTime = duration;
    }

    /**
     * Sets adFlag to false rather than null, so the flag string becomes "0" afterwards; traceId
     * and totalDuration are left as they were.
     */
    public void reset() {
        adDistance = 0;
        adFlag = false;
        startTime = 0L;
        maxPosition = 0;
        waitTime = 0L;
    }

    public void resetPositions() {
        adDistance = 0;
        maxPosition = 0;
    }

    public int getAdDistance() {
        return adDistance;
    }

    public void setAdDistance(int distance) {
        adDistance = distance;
    }

    public String getAdFlagString() {
        if (adFlag == null) return "";
        return adFlag ? "1" : "0";
    }

    public void setAdFlag(boolean flag) {
        adFlag = flag;
    }

    /**
     * A zero start time counts as not started and gives 0; otherwise integer division truncates,
     * so 2999 ms elapsed gives 2.
     */
    public long getElapsedSeconds() {
        if (startTime == 0L) return 0L;
        return (System.currentTimeMillis() - startTime) / 1000L;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setMaxPosition(int pos) {
        maxPosition = pos;
    }

    /**
     * The holder class is initialized on the first getInstance() call, and JVM class
     * initialization creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static final AdLoadStats INSTANCE = new AdLoadStats();
    }
}
