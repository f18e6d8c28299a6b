/*
 * Registers the loading path to StatefulLoadingFragment under type 2; calling the empty init runs
 * this once.
 */
package com.tencent.thinker.bizservice.router.components;

public final class LoadingRoutes {

    static {
        ComponentRouter.getInstance().register(
                "/loading",
                "com.tencent.thinker.bizservice.router.components.StatefulLoadingFragment",
                2,
                null
        );
    }

    public static final void init() {
    }
}
