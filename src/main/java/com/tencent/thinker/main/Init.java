package com.tencent.thinker.main;

import com.tencent.thinker.bizservice.router.components.MainRoutes;
import com.tencent.thinker.bizservice.router.components.PrivacySettingRoutes;
import com.tencent.thinker.bizservice.router.components.action.PushRoutes;

/**
 * The main module's route registration, as the route processor generates it for each module: the
 * static block registers the routes once, when InitMain loads this class.
 */
public final class Init {
    static {
        MainRoutes.load();
        PrivacySettingRoutes.init();
        PushRoutes.init();
    }
}
