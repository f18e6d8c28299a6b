/*
 * Registers mini-app routes, each passing its own new MiniAppRouter as the fourth argument instead
 * of null; the empty init runs the static block once.
 */
package com.tencent.thinker.bizservice.router.components;

import com.tencent.reading.miniapp.MiniAppRouter;

public final class MiniAppRoutes {

    static {
        // The mini-app detail path is registered twice, under type 1 and type 2; ComponentRoute's
        // default resolver picks between types 1 and 2 by the request's hasContainer and allowBack
        // flags.
        ComponentRouter.getInstance().register(
            "/detail/miniapp",
            "com.tencent.reading.miniapp.MiniAppActivity",
            1,
            new MiniAppRouter()
        );
        // Fragment 形态
        ComponentRouter.getInstance().register(
            "/detail/miniapp",
            "com.tencent.reading.miniapp.MiniAppFragment",
            2,
            new MiniAppRouter()
        );
        ComponentRouter.getInstance().register(
            "/detail/web/item/external",
            "com.tencent.reading.miniapp.web.MiniAppWebBrowserActivity",
            1,
            new MiniAppRouter()
        );
    }

    public static final void init() {}
}
