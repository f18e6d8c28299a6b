/*
 * Maps three plugin paths in RouteRegistry, each to its own FinishActivityInterceptor instance.
 * The static block runs once, when the empty init() is first called.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.reading.replugin.services.route.FinishActivityInterceptor;

/**
 * 插件相关的路由初始化
 */
public final class PluginRoutes {
    static {
        RouteRegistry.routes.put("/detail/replugin", new FinishActivityInterceptor());
        RouteRegistry.routes.put("/detail/plugin/gamelive", new FinishActivityInterceptor());
        RouteRegistry.routes.put("/detail/plugin/hwsdklogin", new FinishActivityInterceptor());
    }

    public static final void init() {}
}
