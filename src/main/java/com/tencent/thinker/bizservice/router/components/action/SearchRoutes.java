/*
 * Maps "/detail/search" and "/action/search" to separate SearchIntentHandler instances once init()
 * triggers the static block.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.search.SearchIntentHandler;

/**
 * 搜索相关的路由初始化
 */
public final class SearchRoutes {
    static {
        RouteRegistry.routes.put("/detail/search", new SearchIntentHandler());
        RouteRegistry.routes.put("/action/search", new SearchIntentHandler());
    }

    public static final void init() {}
}
