package com.adsdk.mmasdk.mobile.tracking.model;

/**
 * Used for a header of tracking sdk.
 */
public class TrackingHeader {
    /**
     * One header as a name and value pair, both null until set.
     */
    public String name;
    public String value;
}
