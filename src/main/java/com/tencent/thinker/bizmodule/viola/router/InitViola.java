/*
 * Router component initializer whose init handler passes one fully qualified class name to the
 * inherited initClass.
 */
package com.tencent.thinker.bizmodule.viola.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitViola extends Router.ComponentInitializer {

    public void init(EventMessage msg) {
        initClass("com.tencent.thinker.bizmodule.viola.Init");
    }

}
