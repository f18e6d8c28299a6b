/*
 * Router component initializer whose init handler passes the weibo module's Init class name to the
 * inherited initClass.
 */
package com.tencent.thinker.bizmodule.weibo.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitWb extends Router.ComponentInitializer {

    public void init(EventMessage msg) {
        initClass("com.tencent.thinker.bizmodule.weibo.Init");
    }

}
