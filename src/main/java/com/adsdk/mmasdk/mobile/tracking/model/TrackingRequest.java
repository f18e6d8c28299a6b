package com.adsdk.mmasdk.mobile.tracking.model;

import java.util.Map;

/**
 * Used for a request of tracking sdk.
 */
public class TrackingRequest {
    /**
     * extras starts null; count starts at 0 and active at false.
     */
    public String label;
    public boolean active;
    public int count;
    public Map<String, String> extras;
}
