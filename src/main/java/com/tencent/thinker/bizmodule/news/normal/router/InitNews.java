/*
 * Router initializer whose init passes the normal news module's Init class name to the inherited
 * initClass.
 */
package com.tencent.thinker.bizmodule.news.normal.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitNews extends Router.ComponentInitializer {

    public void init(EventMessage eventMessage) {
        initClass("com.tencent.thinker.bizmodule.news.normal.Init");
    }

}
