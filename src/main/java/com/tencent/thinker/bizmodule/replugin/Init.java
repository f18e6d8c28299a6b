package com.tencent.thinker.bizmodule.replugin;

import com.tencent.thinker.bizservice.router.components.PluginRoutes;
import com.tencent.thinker.bizservice.router.detail.PluginLandingRoutes;

/**
 * The plug-in module's route registration, as the route processor generates it for each module:
 * the static block registers the routes once, when InitBizReplugin loads this class.
 */
public final class Init {
    static {
        PluginRoutes.init();
        com.tencent.thinker.bizservice.router.components.action.PluginRoutes.init();
        PluginLandingRoutes.load();
    }
}
