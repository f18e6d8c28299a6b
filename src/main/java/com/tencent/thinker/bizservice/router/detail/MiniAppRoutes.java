/*
 * Registers key 605 three times in the shared RouteRegistry, for two Activities under 1 and one
 * Fragment under 2, each with its own MiniAppRouter. The first load() call runs these.
 */
package com.tencent.thinker.bizservice.router.detail;

import com.tencent.reading.miniapp.MiniAppRouter;

public final class MiniAppRoutes {
    public static final void load() {
    }

    static {
        RouteRegistry.getInstance().register("605", "com.tencent.reading.miniapp.MiniAppActivity", 1, new MiniAppRouter());
        RouteRegistry.getInstance().register("605", "com.tencent.reading.miniapp.MiniAppFragment", 2, new MiniAppRouter());
        RouteRegistry.getInstance().register("605", "com.tencent.reading.miniapp.web.MiniAppWebBrowserActivity", 1, new MiniAppRouter());
    }
}
