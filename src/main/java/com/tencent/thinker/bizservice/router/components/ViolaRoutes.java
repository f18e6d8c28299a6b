/*
 * Registers the viola detail path under type 1 when the class initializes; init exists to trigger
 * that.
 */
package com.tencent.thinker.bizservice.router.components;

public final class ViolaRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/detail/viola",
            "com.tencent.thinker.bizmodule.viola.ViolaActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
