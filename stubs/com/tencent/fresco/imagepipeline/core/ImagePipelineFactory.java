/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.imagepipeline.core;

import android.content.Context;

public class ImagePipelineFactory {
    private static ImagePipelineFactory instance;

    private final ImagePipeline imagePipeline;

    private ImagePipelineFactory(Context context) {
        this.imagePipeline = new ImagePipeline(context);
    }

    /**
     * Made with the application context the first time a view or a caller needs it.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new ImagePipelineFactory(context.getApplicationContext());
        }
    }

    public static synchronized ImagePipelineFactory getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ImagePipelineFactory was not initialized");
        }
        return instance;
    }

    public ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
