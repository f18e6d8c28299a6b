/*
 * Registers video routes in a static initializer, which runs once when this class first loads.
 */
package com.tencent.thinker.bizmodule.video;

import com.tencent.thinker.bizservice.router.components.action.VideoRoutes;

public final class Init {

    static {
        VideoRoutes.init();
        com.tencent.thinker.bizservice.router.components.VideoRoutes.load();
    }

}
