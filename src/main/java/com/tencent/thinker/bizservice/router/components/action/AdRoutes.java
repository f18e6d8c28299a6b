/*
 * Registers the ad H5 handler in RouteRegistry; calling the empty init() runs this static
 * registration once.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.ads.AdRouteHandler;

/**
 * 广告相关的路由初始化
 */
public final class AdRoutes {
    static {
        RouteRegistry.routes.put("/detail/ad/h5", new AdRouteHandler());
    }

    public static final void init() {}
}
