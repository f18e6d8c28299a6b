package com.adsdk.mmasdk.mobile.tracking.model;

/**
 * Used for a event of tracking sdk.
 */
public class TrackingEvent {
    /**
     * name and data start null; required starts false.
     */
    public String name;
    public String data;
    public boolean required;
}
