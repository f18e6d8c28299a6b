package com.tencent.thinker.bizmodule.viola;

import com.tencent.thinker.bizservice.router.components.action.ViolaDetailRoutes;
import com.tencent.thinker.bizservice.router.detail.ViolaRoutes;

public final class Init {

    static {
        // Viola 相关路由初始化
        ViolaRoutes.load();
        // The other classes named ViolaRoutes are fully qualified to avoid clashing with the
        // import.
        com.tencent.thinker.bizservice.router.components.ViolaRoutes.init();
        com.tencent.thinker.bizservice.router.components.action.ViolaRoutes.init();
        ViolaDetailRoutes.init();
    }

}
