/*
 * Registers a DeviceInfoIntentHandler for /action/view_device_info in the action package's
 * RouteRegistry map, not in RouteHandlerTable, when init() first loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.diagnose.DeviceInfoIntentHandler;
import com.tencent.thinker.bizservice.router.components.action.RouteRegistry;

public final class DeviceInfoRegistrar {

    static {
        RouteRegistry.routes.put("/action/view_device_info", new DeviceInfoIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
