/*
 * On init, passes one fixed class name to the inherited preload method and ignores the event
 * message.
 */
package com.tencent.reading.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitBizbase extends Router.ClassPreloader {
    public void init(EventMessage eventMessage) {
        preload("com.tencent.thinker.bizmodulebase.Init");
    }
}
