/*
 * On the Router.Init event, asks Router.ClassPreloader to preload the mini app init class, which
 * is named only as a string.
 */
package com.tencent.reading.miniapp.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitMiniApp extends Router.ClassPreloader {
    public void init(EventMessage message) {
        preload("com.tencent.thinker.bizmodule.mini.app.Init");
    }
}
