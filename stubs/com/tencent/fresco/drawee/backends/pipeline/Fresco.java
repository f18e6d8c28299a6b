/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.drawee.backends.pipeline;

public class Fresco {
    private static final PipelineDraweeControllerBuilderSupplier SUPPLIER = new PipelineDraweeControllerBuilderSupplier();

    public static PipelineDraweeControllerBuilderSupplier getDraweeControllerBuilderSupplier() {
        return SUPPLIER;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return SUPPLIER.get();
    }

    /**
     * The stand-in keeps no fetch log.
     */
    public static boolean isOpenLog() {
        return false;
    }
}
