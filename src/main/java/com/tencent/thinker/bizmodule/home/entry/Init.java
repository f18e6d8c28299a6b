/*
 * Static initializer that runs two HomeRoutes.init methods, the action package's version first and
 * then the components package's version.
 */
package com.tencent.thinker.bizmodule.home.entry;

import com.tencent.thinker.bizservice.router.components.action.HomeRoutes;

public final class Init {
    static {
        HomeRoutes.init();
        com.tencent.thinker.bizservice.router.components.HomeRoutes.init();
    }
}
