/*
 * Registers five web routes in RouteRegistry from a static block that runs once, on the first call
 * of init(). "/detail/guess" and "/home/h5_activity/open" each get their own H5Handler instance,
 * and a later put for any of these paths replaces its handler.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.news.web.DetailHandler;
import com.tencent.thinker.bizmodule.news.web.SchemeHandler;
import com.tencent.thinker.bizmodule.news.web.activity.UserActivityHandler;
import com.tencent.thinker.bizmodule.news.web.h5.H5Handler;

/**
 * Web（H5）相关的路由初始化
 */
public final class WebRoutes {
    static {
        RouteRegistry.routes.put("/action/open_web_activity", new UserActivityHandler());
        RouteRegistry.routes.put("/detail/web/item/custom", new SchemeHandler());
        RouteRegistry.routes.put("/detail/web/item/external", new DetailHandler());
        RouteRegistry.routes.put("/detail/guess", new H5Handler());
        RouteRegistry.routes.put("/home/h5_activity/open", new H5Handler());
    }

    public static final void init() {}
}
