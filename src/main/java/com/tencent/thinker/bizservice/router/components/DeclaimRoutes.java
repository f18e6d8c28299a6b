/*
 * Registers the declaim route twice under one key, as an activity (type 1) and a fragment (type
 * 2), once when load() first initializes the class.
 */
package com.tencent.thinker.bizservice.router.components;

public final class DeclaimRoutes {
    static {
        ComponentRouter.getInstance().register("/detail/declaim", "com.tencent.thinker.bizmodule.declaim.ui.DeclaimActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/declaim", "com.tencent.thinker.bizmodule.declaim.ui.DeclaimFragment", 2, null);
    }

    /**
     * load会触发class loader进行静态块的加载
     */
    public static final void load() {
    }
}
