/*
 * Router component initializer whose init ignores its event message and passes one fully qualified
 * class name to the inherited initClass.
 */
package com.tencent.reading.debughelper.router.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitDbg extends Router.ComponentInitializer {

    public void init(EventMessage eventMessage) {
        this.initClass("com.tencent.thinker.bizmodule.debughelper.Init");
    }

}
