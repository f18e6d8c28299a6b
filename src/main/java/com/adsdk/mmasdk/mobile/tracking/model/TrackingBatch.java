package com.adsdk.mmasdk.mobile.tracking.model;

import java.util.HashMap;
import java.util.List;

/**
 * Used for a batch of tracking sdk.
 */
public class TrackingBatch {
    /**
     * All four collections start null, and nothing here creates them.
     */
    public List<TrackingEvent> events;
    public List<TrackingParam> params;
    public HashMap<String, TrackingParam> paramsByKey;
    public HashMap<String, TrackingParam> headersByKey;
}
