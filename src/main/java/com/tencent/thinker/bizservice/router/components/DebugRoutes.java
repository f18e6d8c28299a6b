/*
 * Registers one debug log path to an Activity class under type 1 in the static block; calling the
 * empty init loads the class and so runs that block once.
 */
package com.tencent.thinker.bizservice.router.components;

public final class DebugRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/debug/log/woodpecker",
            "com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerWebBrowserActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
