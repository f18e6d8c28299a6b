/*
 * Router initializer whose init passes the home entry module's Init class name to the inherited
 * initClass.
 */
package com.tencent.thinker.bizmodule.home.entry.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitEntry extends Router.ComponentInitializer {

    public void init(EventMessage eventMessage) {
        initClass("com.tencent.thinker.bizmodule.home.entry.Init");
    }

}
