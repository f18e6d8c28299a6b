/*
 * Router initializer, listed in the image manifest, that passes the image module's Init class name
 * to initClass.
 */
package com.tencent.thinker.bizmodule.image.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitImg extends Router.ComponentInitializer {

    public void init(EventMessage eventMessage) {
        initClass("com.tencent.thinker.bizmodule.image.Init");
    }

}
