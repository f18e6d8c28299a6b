/*
 * Registers the in-app push path to the top float layer Activity under type 1; init only triggers
 * the static block.
 */
package com.tencent.thinker.bizservice.router.components;

public final class TopFloatRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/innerpush/activity",
            "com.tencent.reading.topfloatlayer.ui.KBTopFloatLayerActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
