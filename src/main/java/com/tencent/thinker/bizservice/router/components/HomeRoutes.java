/*
 * Registers the home path and two action paths, all to the same splash Activity class under type 1
 * with a null fourth argument. Calling the empty init forces class initialization, which runs the
 * static block once.
 */
package com.tencent.thinker.bizservice.router.components;

public final class HomeRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/home",
            "com.tencent.reading.activity.SplashActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/action/backtomain",
            "com.tencent.reading.activity.SplashActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/action/bringtofront",
            "com.tencent.reading.activity.SplashActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
