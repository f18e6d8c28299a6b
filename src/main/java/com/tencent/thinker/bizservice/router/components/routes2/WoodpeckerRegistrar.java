/*
 * Registers a WoodPeckerCheckAction under /debug/log/woodpecker in the action package's
 * RouteRegistry, not in RouteHandlerTable, when init() first loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.reading.debughelper.WoodPeckerCheckAction;
import com.tencent.thinker.bizservice.router.components.action.RouteRegistry;

public final class WoodpeckerRegistrar {

    static {
        RouteRegistry.routes.put("/debug/log/woodpecker", new WoodPeckerCheckAction());
    }

    public static final void init() {
        // no-op
    }

}
