/*
 * Registers the system push permission action in RouteRegistry once, when the empty init() is
 * first called.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.reading.push.OpenNotifyPermissionAction;

/**
 * Push相关的路由初始化
 */
public final class PushRoutes {
    static {
        RouteRegistry.routes.put("/action/open_system_push", new OpenNotifyPermissionAction());
    }

    public static final void init() {}
}
