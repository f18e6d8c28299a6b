/*
 * Router initializer that, on its init event, passes the search module's Init class name to
 * initClass.
 */
package com.tencent.thinker.bizmodule.search.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 路由注册
 */
public class InitSearch extends Router.ComponentInitializer {
    public void init(EventMessage eventMessage) {
        // 本地化注册本模块路由
        initClass("com.tencent.thinker.bizmodule.search.Init");
    }
}
