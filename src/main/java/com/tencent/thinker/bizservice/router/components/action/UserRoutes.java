/*
 * Registers the media, user and user message routes in RouteRegistry, each with its own handler
 * instance. The static block runs once, on the first call of the empty init(), and a later put for
 * the same path replaces the handler.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.user.UserIntentHandler;
import com.tencent.thinker.bizmodule.user.rssmedia.RssMediaIntentHandler;
import com.tencent.thinker.bizmodule.user.push.PushIntentHandler;

/**
 * 用户相关的路由初始化
 */
public final class UserRoutes {
    static {
        RouteRegistry.routes.put("/detail/media", new RssMediaIntentHandler());
        RouteRegistry.routes.put("/detail/user", new UserIntentHandler());
        RouteRegistry.routes.put("/detail/user/msg", new PushIntentHandler());
    }

    public static final void init() {}
}
