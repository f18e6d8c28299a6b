/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.drawee.backends.pipeline;

import android.net.Uri;

import com.tencent.fresco.drawee.controller.ControllerListener;
import com.tencent.fresco.drawee.interfaces.DraweeController;
import com.tencent.fresco.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    ImageRequest imageRequest;
    ImageRequest lowResImageRequest;
    ControllerListener controllerListener;
    Object callerContext;
    boolean autoPlayAnimations;
    DraweeController oldController;

    public PipelineDraweeControllerBuilder setCallerContext(Object callerContext) {
        this.callerContext = callerContext;
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest lowResImageRequest) {
        this.lowResImageRequest = lowResImageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        return setImageRequest(ImageRequest.fromUri(uri));
    }

    public PipelineDraweeControllerBuilder setUri(String uriString) {
        return setImageRequest(ImageRequest.fromUri(uriString));
    }

    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        this.oldController = oldController;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(this);
    }
}
