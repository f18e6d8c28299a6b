/*
 * Registers a PushRouteHandler in RouteHandlerTable under /action/open_system_push when init()
 * first loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.reading.push.PushRouteHandler;

public final class PushRegistrar {

    static {
        RouteHandlerTable.routes.put("/action/open_system_push", new PushRouteHandler());
    }

    public static final void init() {
        // no-op
    }

}
