// Stand-in for outside code: the location SDK's request, written from its callers.
package com.tencent.map.geolocation;

/**
 * Keeps only an interval, 5000 ms by default, and a GPS flag, on by default.
 */
public class TencentLocationRequest {
    private long interval = 5000;
    private boolean allowGPS = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long intervalMs) {
        this.interval = intervalMs;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }
}
