/*
 * Router component initializer that passes the redirect module's Init class name to initClass when
 * init runs.
 */
package com.tencent.thinker.bizmodule.redirect.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 路由组件初始化
 */
public class InitRedir extends Router.ComponentInitializer {
    public void init(EventMessage msg) {
        initClass("com.tencent.thinker.bizmodule.redirect.Init");
    }
}
