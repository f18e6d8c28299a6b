/*
 * Gathers everything about one tracking call as public fields, from its request and URL to its
 * batch, header, config and token.
 */
package com.adsdk.mmasdk.mobile.tracking.model;

/**
 * Used for a payload for tracking sdk.
 */
public class TrackingPayload {
    public TrackingRequest request;
    public String contentType;
    public String body;
    public String sessionId;
    public String endpoint;
    public String url;
    public boolean compressed;
    public String userAgent;
    public TrackingBatch batch;
    public TrackingHeader header;
    public TrackingConfig config;
    public TrackingToken token;
}
