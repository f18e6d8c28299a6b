/*
 * Registers the declaim module's Init class by name with the router's component initializer.
 */
package com.tencent.thinker.bizmodule.declaim.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitDeclaim extends Router.ComponentInitializer {

    public void init(EventMessage param) {
        initClass("com.tencent.thinker.bizmodule.declaim.Init");
    }
}
