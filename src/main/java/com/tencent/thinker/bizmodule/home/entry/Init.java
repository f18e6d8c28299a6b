package com.tencent.thinker.bizmodule.home.entry;

import com.tencent.thinker.bizservice.router.components.routes2.HomeRegistrar;

public final class Init {
    static {
        // Runs once, on first class initialization, and registers the home routes.
        HomeRegistrar.init();
        com.tencent.thinker.bizservice.router.components.HomeRoutes.init();
        com.tencent.thinker.bizservice.router.components.action.HomeRoutes.init();
    }
}
