/*
 * Registers key 301 to WeiboDetailActivity under 1; the Fragment for 301 is registered in
 * DetailFragmentRoutes.
 */
package com.tencent.thinker.bizservice.router.detail;

public final class WeiboRoutes {
    public static final void load() {
    }

    static {
        RouteRegistry.getInstance().register("301", "com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity", 1, null);
    }
}
