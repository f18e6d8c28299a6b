/*
 * Registers this module's routes in a static initializer, so the three calls run once, in order,
 * at class initialization.
 */
package com.tencent.thinker.bizmodule.rmp;

import com.tencent.thinker.bizservice.router.components.TopFloatLayerRoutes;
import com.tencent.thinker.bizservice.router.components.TopFloatRoutes;
import com.tencent.thinker.bizservice.router.components.action.ViolaRoutes;

public final class Init {

    static {
        // 类加载时注册本模块路由
        TopFloatLayerRoutes.load();
        ViolaRoutes.init();
        TopFloatRoutes.init();
    }

}
