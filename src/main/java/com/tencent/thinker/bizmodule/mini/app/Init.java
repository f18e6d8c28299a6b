package com.tencent.thinker.bizmodule.mini.app;

import com.tencent.thinker.bizservice.router.detail.MiniAppRoutes;

/**
 * Has no members; only the static block matters, and it runs once on class initialization.
 */
public final class Init {
    // Registers this module's routes when the class is loaded.
    static {
        MiniAppRoutes.load();
        com.tencent.thinker.bizservice.router.components.MiniAppRoutes.init();
        com.tencent.thinker.bizservice.router.detail.MiniAppRoutes.load();
    }
}
