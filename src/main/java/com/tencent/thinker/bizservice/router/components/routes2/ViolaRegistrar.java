/*
 * Registers a ViolaIntentHandler in RouteHandlerTable under /detail/viola when init() first loads
 * the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.viola.ViolaIntentHandler;

public final class ViolaRegistrar {

    static {
        RouteHandlerTable.routes.put("/detail/viola", new ViolaIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
