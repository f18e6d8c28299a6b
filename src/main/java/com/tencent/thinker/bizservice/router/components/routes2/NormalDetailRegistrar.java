/*
 * Registers a NewsNormalIntentHandler in RouteHandlerTable under /detail/normal when init() first
 * loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.news.normal.NewsNormalIntentHandler;

public final class NormalDetailRegistrar {

    static {
        RouteHandlerTable.routes.put("/detail/normal", new NewsNormalIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
