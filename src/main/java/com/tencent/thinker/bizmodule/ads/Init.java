/*
 * Its static initializer runs AdRoutes.init() when Init is first initialized.
 */
package com.tencent.thinker.bizmodule.ads;

import com.tencent.thinker.bizservice.router.components.action.AdRoutes;

/**
 * in-host component initializing point
 *
 */
public final class Init {
    static {
        AdRoutes.init();
    }
}
