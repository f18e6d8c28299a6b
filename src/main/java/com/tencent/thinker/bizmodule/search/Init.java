/*
 * Runs four search route registrations, from three classes named SearchRoutes and one route table,
 * once at class initialization.
 */
package com.tencent.thinker.bizmodule.search;

import com.tencent.thinker.bizservice.router.components.action.SearchRoutes;

public final class Init {

    static {
        // 搜索相关路由初始化
        SearchRoutes.init();
        com.tencent.thinker.bizservice.router.components.SearchRoutes.init();
        com.tencent.thinker.bizservice.router.detail.SearchRoutes.load();
        com.tencent.thinker.bizservice.router.routes.SearchRouteTable.init();
    }

}
