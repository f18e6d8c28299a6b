/*
 * The static initializer calls LoadingRoutes.init once, when this class is first initialized.
 */
package com.tencent.thinker.bizservice.bizbus;

import com.tencent.thinker.bizservice.router.components.LoadingRoutes;

public final class Init {
    static {
        LoadingRoutes.init();
    }
}
