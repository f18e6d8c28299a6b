/*
 * Registers the Viola detail route in RouteRegistry once, when the empty init() is first called.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.viola.ViolaRouteHandler;

/**
 * Viola详情页相关的路由初始化
 */
public final class ViolaDetailRoutes {
    static {
        RouteRegistry.routes.put("/detail/viola", new ViolaRouteHandler());
    }

    public static final void init() {}
}
