/*
 * Wraps a single token value string for a tracking payload.
 */
package com.adsdk.mmasdk.mobile.tracking.model;

public class TrackingToken {
    public String value;
}
