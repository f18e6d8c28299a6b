/*
 * Loading this class runs JunkCleanRoutes.init once, from its static initializer.
 */
package com.tencent.thinker.bizmodule.file;

import com.tencent.thinker.bizservice.router.components.JunkCleanRoutes;

public final class Init {
    static {
        JunkCleanRoutes.init();
    }
}
