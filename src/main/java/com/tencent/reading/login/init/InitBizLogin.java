/*
 * Preloads the login module's Init class by name through the router's class preloader whenever
 * init runs.
 */
package com.tencent.reading.login.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 预加载登录模块的初始化类
 */
public class InitBizLogin extends Router.ClassPreloader {
    public void init(EventMessage eventMessage) {
        preload("com.tencent.thinker.bizmodule.login.Init");
    }
}
