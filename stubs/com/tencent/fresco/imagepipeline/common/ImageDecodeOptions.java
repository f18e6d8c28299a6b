/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.imagepipeline.common;

/**
 * How a fetched image is decoded.
 */
public class ImageDecodeOptions {
    public final boolean needFirstFrameOnly;

    ImageDecodeOptions(Builder builder) {
        this.needFirstFrameOnly = builder.needFirstFrameOnly;
    }

    public static ImageDecodeOptions defaults() {
        return newBuilder().build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        boolean needFirstFrameOnly;

        /**
         * An animated image is shown by its first frame alone.
         */
        public Builder setNeedFirstFrameOnly(boolean needFirstFrameOnly) {
            this.needFirstFrameOnly = needFirstFrameOnly;
            return this;
        }

        public ImageDecodeOptions build() {
            return new ImageDecodeOptions(this);
        }
    }
}
