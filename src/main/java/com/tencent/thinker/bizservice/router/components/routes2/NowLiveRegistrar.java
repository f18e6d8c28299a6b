package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.plugins.nowlive.NowLiveHandler;

/**
 * init() is empty; calling it registers both paths, each with its own NowLiveHandler instance.
 */
public final class NowLiveRegistrar {

    static {
        RouteHandlerTable.routes.put("/detail/plugin/now", new NowLiveHandler()); // now直播使用
        RouteHandlerTable.routes.put("/home/now/doaction", new NowLiveHandler()); // now直播使用
    }

    public static final void init() {
        // no-op
    }

}
