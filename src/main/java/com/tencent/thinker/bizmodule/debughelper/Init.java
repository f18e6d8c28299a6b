/*
 * Loading this class runs WoodpeckerRegistrar.init() once, from its static initializer.
 */
package com.tencent.thinker.bizmodule.debughelper;

import com.tencent.thinker.bizservice.router.components.routes2.WoodpeckerRegistrar;

public final class Init {
    static {
        WoodpeckerRegistrar.init();
    }
}
