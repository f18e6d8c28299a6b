/*
 * Registers the image preview and gallery paths, each to its own Activity class under type 1. The
 * empty init lets callers trigger the static block by loading the class.
 */
package com.tencent.thinker.bizservice.router.components;

public final class ImagePreviewRoutes {

    static {
        ComponentRouter.getInstance().register(
                "/detail/image/preview",
                "com.tencent.thinker.bizmodule.image.DetailPreViewActivity",
                1,
                null
        );
        ComponentRouter.getInstance().register(
                "/detail/image/gallery",
                "com.tencent.thinker.bizmodule.image.GalleryDetailActivity",
                1,
                null
        );
    }

    public static final void init() {}
}
