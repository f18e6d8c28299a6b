/*
 * Registers the debug log route under one key as both an activity (type 1) and a fragment (type
 * 2), once, when load() first initializes the class.
 */
package com.tencent.thinker.bizservice.router.components;

public final class WoodPeckerRoutes {
    static {
        ComponentRouter.getInstance().register("/debug/log/woodpecker", "com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerWebBrowserActivity", 1, null);
        ComponentRouter.getInstance().register("/debug/log/woodpecker", "com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerWebBrowserFragment", 2, null);
    }

    /**
     * load会触发class loader进行静态块的加载
     */
    public static final void load() {
    }
}
