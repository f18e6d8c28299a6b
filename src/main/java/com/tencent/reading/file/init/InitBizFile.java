/*
 * Asks the router's class preloader to load the file module's Init class by name whenever init
 * receives an event message.
 */
package com.tencent.reading.file.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitBizFile extends Router.ClassPreloader {
    public void init(EventMessage msg) {
        preload("com.tencent.thinker.bizmodule.file.Init");
    }
}
