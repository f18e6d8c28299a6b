package com.tencent.thinker.bizmodule.news.normal;

import com.tencent.thinker.bizservice.router.components.NewsDetailRoutes;
import com.tencent.thinker.bizservice.router.detail.NewsDetailActivityRoutes;
import com.tencent.thinker.bizservice.router.detail.DetailFragmentRoutes;

/**
 * Static block runs once, on first initialization of this class; the loads run in this order.
 */
public final class Init {
    // Registers this module's routes when the class is loaded.
    static {
        DetailFragmentRoutes.load();
        NewsDetailRoutes.init();
        NewsDetailActivityRoutes.load();
    }
}
