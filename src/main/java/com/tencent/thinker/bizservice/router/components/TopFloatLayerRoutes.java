/*
 * Registers the in-app push float layer activity as type 1 when load() first initializes the
 * class.
 */
package com.tencent.thinker.bizservice.router.components;

public final class TopFloatLayerRoutes {
    static {
        ComponentRouter.getInstance().register("/innerpush/activity", "com.tencent.reading.topfloatlayer.ui.KBTopFloatLayerActivity", 1, null);
    }

    /**
     * load会触发class loader进行静态块的加载
     */
    public static final void load() {
    }
}
