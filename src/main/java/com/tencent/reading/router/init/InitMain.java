/*
 * Router component initializer whose init ignores its message and passes a fixed class name to
 * initClass.
 */
package com.tencent.reading.router.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitMain extends Router.ComponentInitializer {
    public void init(EventMessage eventMessage) {
        initClass("com.tencent.thinker.main.Init");
    }
}
