package com.tencent.thinker.bizmodule.viola;

import com.tencent.thinker.bizservice.router.components.routes2.ViolaRegistrar;
import com.tencent.thinker.bizservice.router.routes.viola.ViolaRoutes;

public final class Init {

    static {
        // Viola 相关路由初始化
        ViolaRoutes.load();
        // This is a second class named ViolaRoutes, fully qualified to avoid clashing with the
        // import.
        com.tencent.thinker.bizservice.router.components.ViolaRoutes.load();
        ViolaRegistrar.init();
    }

}
