/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.imagepipeline.request;

import android.net.Uri;

import com.tencent.fresco.drawee.generic.RoundingParams;

/**
 * One image to fetch: its uri and how to decode and shape it.
 */
public class ImageRequest {

    /**
     * The size class of the image the app asks for.
     */
    public enum ImageType {
        DEFAULT, SMALL
    }

    private final Uri sourceUri;
    private final RoundingParams roundingParams;

    ImageRequest(ImageRequestBuilder builder) {
        this.sourceUri = builder.sourceUri;
        this.roundingParams = builder.roundingParams;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
    }

    public static ImageRequest fromUri(String uriString) {
        return uriString == null || uriString.length() == 0 ? null : fromUri(Uri.parse(uriString));
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }
}
