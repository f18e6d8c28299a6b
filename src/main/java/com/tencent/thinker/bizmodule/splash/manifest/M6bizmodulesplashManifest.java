/*
 * Registers two splash-module services with the module manifest system, each as an interface name
 * paired with an implementing class name; it declares no extensions or event receivers.
 */
package com.tencent.thinker.bizmodule.splash.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M6bizmodulesplashManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // The entries differ in CreateMethod: NEW for the ad service and GET for the splash proxy.
        return new Implementation[]{
                new Implementation(M6bizmodulesplashManifest.class, "com.tencent.reading.rad.ISelftAdService", CreateMethod.NEW, "com.tencent.reading.module.splash.SelftAdService"),
                new Implementation(M6bizmodulesplashManifest.class, "com.tencent.reading.splash.ISplashProxyService", CreateMethod.GET, "com.tencent.reading.module.splash.SplashProxyService")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // Empty arrays are returned rather than null.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
