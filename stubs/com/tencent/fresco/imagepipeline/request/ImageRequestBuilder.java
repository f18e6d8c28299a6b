/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.imagepipeline.request;

import android.net.Uri;

import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.imagepipeline.common.ImageDecodeOptions;

public class ImageRequestBuilder {
    Uri sourceUri;
    boolean checkHead;
    ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.defaults();
    RoundingParams roundingParams;

    private ImageRequestBuilder(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    /**
     * A request for an image of the app's own resources, as res:///id.
     */
    public static ImageRequestBuilder newBuilderWithResourceId(int resId) {
        return new ImageRequestBuilder(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    public ImageRequestBuilder setSource(Uri uri) {
        this.sourceUri = uri;
        return this;
    }

    /**
     * Checks the image's header before decoding it.
     */
    public ImageRequestBuilder setCheckHead(boolean checkHead) {
        this.checkHead = checkHead;
        return this;
    }

    public ImageRequestBuilder setImageDecodeOptions(ImageDecodeOptions options) {
        this.imageDecodeOptions = options;
        return this;
    }

    public ImageRequestBuilder setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public ImageRequest build() {
        if (sourceUri == null) {
            throw new IllegalStateException("Invalid request builder: source uri must not be null");
        }
        return new ImageRequest(this);
    }
}
