/*
 * Loading this class runs DeclaimRoutes.load() once, from its static initializer.
 */
package com.tencent.thinker.bizmodule.declaim;

import com.tencent.thinker.bizservice.router.components.DeclaimRoutes;

public final class Init {
    static {
        DeclaimRoutes.load();
    }
}
