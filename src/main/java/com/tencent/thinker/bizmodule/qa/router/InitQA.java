/*
 * Handles the router initialization event by loading this module's Init class, whose static block
 * performs the registration.
 */
package com.tencent.thinker.bizmodule.qa.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitQA extends Router.ComponentInitializer {
    public void init(final EventMessage msg) {
        // 加载本模块的 Init 类，触发其静态注册
        initClass("com.tencent.thinker.bizmodule.qa.Init");
    }
}
