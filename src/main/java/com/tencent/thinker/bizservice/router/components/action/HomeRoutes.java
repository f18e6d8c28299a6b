/*
 * Puts three home routes into RouteRegistry from a static block, which runs when init() first
 * triggers class initialization. A later put for one of these paths replaces its handler.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.home.entry.BackToMainHandler;
import com.tencent.thinker.bizmodule.home.entry.ClearTopIntentHandler;
import com.tencent.thinker.bizmodule.home.entry.FinishActivityAction;

/**
 * 首页相关的路由初始化
 */
public final class HomeRoutes {
    static {
        RouteRegistry.routes.put("/action/bringtofront", new FinishActivityAction());
        RouteRegistry.routes.put("/home", new ClearTopIntentHandler());
        RouteRegistry.routes.put("/action/backtomain", new BackToMainHandler());
    }

    public static final void init() {}
}
