/*
 * Maps both /redirect and /shell in RouteHandlerTable, each to its own RedirectInterceptor
 * instance, when init() first triggers class loading.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.redirect.RedirectInterceptor;

public final class RedirectRegistrar {

    static {
        RouteHandlerTable.routes.put("/redirect", new RedirectInterceptor());
        RouteHandlerTable.routes.put("/shell", new RedirectInterceptor());
    }

    public static final void init() {
        // no-op
    }

}
