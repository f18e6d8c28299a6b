package com.tencent.thinker.bizmodule.login;

import com.tencent.thinker.bizservice.router.components.LoginRoutes;

/**
 * The login module's route registration, as the route processor generates it for each module:
 * the static block registers the routes once, when InitBizLogin loads this class.
 */
public final class Init {
    static {
        LoginRoutes.init();
    }
}
