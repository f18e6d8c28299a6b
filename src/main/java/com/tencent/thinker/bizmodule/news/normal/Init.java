package com.tencent.thinker.bizmodule.news.normal;

import com.tencent.thinker.bizservice.router.components.action.DetailRouterInit;
import com.tencent.thinker.bizservice.router.components.NewsDetailRoutes;
import com.tencent.thinker.bizservice.router.detail.NewsDetailActivityRoutes;

/**
 * Static block runs once, on first initialization of this class; the three loads run in this
 * order.
 */
public final class Init {
    // Registers this module's routes when the class is loaded.
    static {
        DetailRouterInit.load();
        NewsDetailRoutes.load();
        NewsDetailActivityRoutes.load();
    }
}
