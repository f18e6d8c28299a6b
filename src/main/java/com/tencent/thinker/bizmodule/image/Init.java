/*
 * Registers the image preview and image routes in a static block, which runs once when the class
 * loads.
 */
package com.tencent.thinker.bizmodule.image;

import com.tencent.thinker.bizservice.router.components.ImagePreviewRoutes;

public final class Init {
    static {
        // add router
        ImagePreviewRoutes.init();
        com.tencent.thinker.bizservice.router.components.ImageRoutes.load();
    }
}
