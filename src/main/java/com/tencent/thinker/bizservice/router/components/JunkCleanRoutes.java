/*
 * Registers one junk-clean path under type 1 when the class initializes; init only triggers that.
 */
package com.tencent.thinker.bizservice.router.components;

public final class JunkCleanRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/detail/junkclean",
            "com.tencent.reading.file.gcboost.ui.JunkCleanActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
