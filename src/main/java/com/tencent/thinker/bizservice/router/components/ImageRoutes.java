/*
 * Registers the image detail activity as type 1 when load() first initializes the class.
 */
package com.tencent.thinker.bizservice.router.components;

public final class ImageRoutes {
    static {
        ComponentRouter.getInstance().register("/detail/image", "com.tencent.thinker.bizmodule.image.ImageDetailActivity", 1, null);
    }

    /**
     * load会触发class loader进行静态块的加载
     */
    public static final void load() {
    }
}
