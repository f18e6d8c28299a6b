package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.reading.debughelper.WoodPeckerCheckAction;

/**
 * init() does nothing itself; calling it loads this class and runs the registration below.
 */
public final class WoodpeckerRegistrar {

    static {
        RouteHandlerTable.routes.put("/debug/log/woodpecker", new WoodPeckerCheckAction());
    }

    public static final void init() {
        // no-op
    }

}
