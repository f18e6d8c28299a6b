/*
 * Maps "/redirect" and "/shell" to separate ItemRouteInterceptor instances in RouteRegistry once
 * init() triggers class initialization.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.redirect.ItemRouteInterceptor;

/**
 * 重定向相关的路由初始化
 */
public final class RedirectRoutes {
    static {
        RouteRegistry.routes.put("/redirect", new ItemRouteInterceptor());
        RouteRegistry.routes.put("/shell", new ItemRouteInterceptor());
    }

    public static final void init() {}
}
