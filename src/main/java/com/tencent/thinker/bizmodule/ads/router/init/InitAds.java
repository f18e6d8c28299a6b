/*
 * A component initializer whose init ignores the message and passes the ads Init class name to
 * initClass.
 */
package com.tencent.thinker.bizmodule.ads.router.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

/**
 * in-host component bootstrap
 *
 */
public class InitAds extends Router.ComponentInitializer {

    public void init(EventMessage message) {
        initClass("com.tencent.thinker.bizmodule.ads.Init");
    }
}
