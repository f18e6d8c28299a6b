/*
 * Process-wide singleton holding ad-load statistics that AdLoadTimeTask writes and other code
 * reads, created lazily by the holder class on the first getInstance call.
 */
package com.tencent.reading.commerce.adload;

public class AdLoadGlobalState {
    private Boolean abzpFlag;
    public int adDistance;
    public long lastAdTime;
    public String sceneTraceId;
    public int maxVisiblePosition;
    public long totalDuration;
    public long minTimeInterval;

    public static AdLoadGlobalState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns 0 when no ad time was recorded; otherwise whole seconds, e.g. an ad stamped 5500 ms
     * ago gives 5.
     */
    public long getSecondsSinceLastAd() {
        if (this.lastAdTime == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - this.lastAdTime) / 1000;
    }

    public String getAbzpFlagString() {
        // Empty until a flag is set; reset sets it to false, which gives "0".
        return this.abzpFlag == null ? "" : this.abzpFlag.booleanValue() ? "1" : "0";
    }

    public void reset() {
        this.adDistance = 0;
        this.abzpFlag = false;
        this.lastAdTime = 0;
        this.maxVisiblePosition = 0;
        this.minTimeInterval = 0;
    }

    /**
     * The flag is on exactly when the interval is positive, so passing 0 both clears the interval
     * and makes the flag report "0".
     */
    public void setMinTimeInterval(long mTimeInterVal) {
        setAbzpFlag(mTimeInterVal > 0);
        this.minTimeInterval = mTimeInterVal;
    }

    public void setAbzpFlag(boolean b) {
        this.abzpFlag = Boolean.valueOf(b);
    }

    public void resetCounters() {
        this.adDistance = 0;
        this.maxVisiblePosition = 0;
    }

    private static class InstanceHolder {
        public static final AdLoadGlobalState INSTANCE = new AdLoadGlobalState();
    }
}
