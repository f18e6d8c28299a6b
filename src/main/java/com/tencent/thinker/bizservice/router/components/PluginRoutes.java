/*
 * Registers four plugin paths that all point at the same landing-page class under type 3, the only
 * type used in this file, with a null fourth argument. Another plugin route follows the same
 * pattern: a new path, the same class name and type 3. Calling the empty init runs the static
 * block once.
 */
package com.tencent.thinker.bizservice.router.components;

public final class PluginRoutes {

    static {
        ComponentRouter.getInstance().register(
                "/detail/replugin",
                "com.tencent.reading.replugin.services.route.IPluginVirtualLandingPage",
                3,
                null
        );
        ComponentRouter.getInstance().register(
            "/detail/plugin/gamelive",
            "com.tencent.reading.replugin.services.route.IPluginVirtualLandingPage",
            3,
            null
        );
        ComponentRouter.getInstance().register(
            "/detail/plugin/hwsdklogin",
            "com.tencent.reading.replugin.services.route.IPluginVirtualLandingPage",
            3,
            null
        );
        ComponentRouter.getInstance().register(
            "/detail/plugin/mysub",
            "com.tencent.reading.replugin.services.route.IPluginVirtualLandingPage",
            3,
            null
        );
    }

    public static final void init() {
    }
}
