/*
 * Registers this module's services with the manifest loader. serviceImpl pairs each interface name
 * with the class that implements it and how that class is obtained. No extensions or event
 * receivers are registered.
 */
package com.tencent.reading.remoteconfig.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M3frameworkbaseremoteconfigManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // The provider is made with CreateMethod.NEW and the news helper with CreateMethod.GET.
        // Interface and class names are plain strings, so renaming either class means changing the
        // string here as well.
        return new Implementation[]{
                new Implementation(M3frameworkbaseremoteconfigManifest.class, "com.tencent.thinker.bootloader.init.injectee.IRemoteConfigProvider", CreateMethod.NEW, "com.tencent.reading.config.injector.RemoteConfigProvider"),
                new Implementation(M3frameworkbaseremoteconfigManifest.class, "com.tencent.reading.config.INewsRemoteConfigHelper", CreateMethod.GET, "com.tencent.reading.config.NewsRemoteConfigHelper")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // Empty arrays rather than null, so a caller can loop over the result without a null
        // check.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
