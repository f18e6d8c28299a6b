/*
 * Registers the full-screen and dialog login paths, each to a separate Activity class under type
 * 1, when the class initializes; init is empty and only triggers that.
 */
package com.tencent.thinker.bizservice.router.components;

public final class LoginRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/login/fullscreen",
            "com.tencent.reading.login.activity.LoginActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/login/dialog",
            "com.tencent.reading.login.activity.LoginFloatDialogActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
