/*
 * Holds a label and priority for a tracking item, enabled unless changed.
 */
package com.adsdk.mmasdk.mobile.tracking.model;

public class TrackingConfig {
    public boolean enabled = true;
    public String label;
    public int priority;
}
