package com.tencent.thinker.bizmodule.news.web;

import com.tencent.thinker.bizservice.router.components.WebRoutes;
import com.tencent.thinker.bizservice.router.detail.WebDetailActivityRoutes;

public final class Init {
    // Registers this module's routes when the class is loaded.
    static {
        WebDetailActivityRoutes.load();

        WebRoutes.init();
        com.tencent.thinker.bizservice.router.components.action.WebRoutes.init();
    }
}
