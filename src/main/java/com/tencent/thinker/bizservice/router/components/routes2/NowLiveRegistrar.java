/*
 * Registers two separate NowLiveHandler instances, under /detail/plugin/now and
 * /home/now/doaction, in the action package's RouteRegistry rather than in RouteHandlerTable, when
 * the class first loads.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.plugins.nowlive.NowLiveHandler;
import com.tencent.thinker.bizservice.router.components.action.RouteRegistry;

public final class NowLiveRegistrar {

    static {
        RouteRegistry.routes.put("/detail/plugin/now", new NowLiveHandler()); // now直播使用
        RouteRegistry.routes.put("/home/now/doaction", new NowLiveHandler()); // now直播使用
    }

    public static final void init() {
        // no-op
    }

}
