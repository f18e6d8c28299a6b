/*
 * Registers the shell path and the relay router path to two Activity classes in the redirect
 * module, both under type 1; init is empty and only forces the static block to run.
 */
package com.tencent.thinker.bizservice.router.components;

public final class ShellRoutes {

    static {
        // shell 壳
        ComponentRouter.getInstance().register(
                "/shell",
                "com.tencent.thinker.bizmodule.redirect.activity.ShellActivity",
                1,
                null
        );

        // 中转路由
        ComponentRouter.getInstance().register(
                "/router",
                "com.tencent.thinker.bizmodule.redirect.activity.RouterActivity",
                1,
                null
        );
    }

    public static final void init() {}
}
