/*
 * Loads the detail fragment routes, then initializes the route registry, once, when this class is
 * first initialized.
 */
package com.tencent.thinker.kbfeeds;

import com.tencent.thinker.bizservice.router.components.RouteRegistry;
import com.tencent.thinker.bizservice.router.detail.DetailFragmentRoutes;

public final class Init {

    static {
        // 加载路由
        DetailFragmentRoutes.load();
        RouteRegistry.init();
    }
}
