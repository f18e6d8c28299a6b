/*
 * On init, asks the router's class preloader to load the replugin module's Init class by its fully
 * qualified name.
 */
package com.tencent.reading.replugin.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitBizReplugin extends Router.ClassPreloader {

    public void init(EventMessage eventMessage) {
        preload("com.tencent.thinker.bizmodule.replugin.Init");
    }
}
