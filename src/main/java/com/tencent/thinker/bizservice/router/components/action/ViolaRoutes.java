/*
 * Registers the Viola popup action in RouteRegistry once, when the empty init() is first called.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.reading.viola.RmpViolaIntentProcessor;

/**
 * Viola弹窗相关的路由初始化
 */
public final class ViolaRoutes {
    static {
        RouteRegistry.routes.put("/action/viola_popup", new RmpViolaIntentProcessor());
    }

    public static final void init() {}
}
