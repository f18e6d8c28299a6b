/*
 * Router init entry point that passes to initClass the name of the NowLive Init class, whose
 * static block runs NowLiveRegistrar.init.
 */
package com.tencent.thinker.bizmodule.plugins.nowlive.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitNowlive extends Router.ComponentInitializer {
    public void init(EventMessage message) {
        initClass("com.tencent.thinker.bizmodule.plugins.nowlive.Init");
    }
}
