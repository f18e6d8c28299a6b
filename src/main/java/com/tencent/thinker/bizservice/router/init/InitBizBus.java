/*
 * On the router init event message, hands the bizbus Init class name to the inherited initClass.
 */
package com.tencent.thinker.bizservice.router.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitBizBus extends Router.ComponentInitializer {
    public void init(EventMessage msg) {
        initClass("com.tencent.thinker.bizservice.bizbus.Init");
    }
}
