/*
 * Router init entry point that hands the news web Init class name to initClass.
 */
package com.tencent.thinker.bizmodule.news.web.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitNewsWeb extends Router.ComponentInitializer {
    public void init(EventMessage message) {
        initClass("com.tencent.thinker.bizmodule.news.web.Init");
    }
}
