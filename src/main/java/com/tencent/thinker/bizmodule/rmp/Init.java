package com.tencent.thinker.bizmodule.rmp;

import com.tencent.thinker.bizservice.router.components.TopFloatLayerRoutes;
import com.tencent.thinker.bizservice.router.components.routes2.ViolaPopupRegistrar;

/**
 * Route registration runs once, when this class is first initialized.
 */
public final class Init {

    static {
        // 类加载时注册本模块路由
        TopFloatLayerRoutes.load();
        ViolaPopupRegistrar.init();
        com.tencent.thinker.bizservice.router.components.TopFloatRoutes.init();
    }

}
