package com.adsdk.mmasdk.mobile.tracking.model;

import java.util.List;

/**
 * Used for response for tracking sdk.
 */
public class TrackingResponse {
    /**
     * All three fields start null until assigned.
     */
    public List<TrackingPayload> items;
    public OfflineCache offlineCache;
    public ViewabilityConfig viewability;
}
