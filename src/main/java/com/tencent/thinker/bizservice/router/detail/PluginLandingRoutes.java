/*
 * Registers key 21 against an interface name, the only entry anywhere passed 3, when load() first
 * runs.
 */
package com.tencent.thinker.bizservice.router.detail;

public final class PluginLandingRoutes {
    public static final void load() {
    }

    static {
        RouteRegistry.getInstance().register("21", "com.tencent.reading.replugin.services.route.IPluginVirtualLandingPage", 3, null);
    }
}
