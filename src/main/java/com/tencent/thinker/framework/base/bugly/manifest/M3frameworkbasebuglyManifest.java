/*
 * Gives the manifest loader one service binding: the bugly config provider interface, named as a
 * string, is bound to its implementation class, created with NEW. The module adds no extensions
 * and no event receivers.
 */
package com.tencent.thinker.framework.base.bugly.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M3frameworkbasebuglyManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // Both class names are plain strings, so a renamed class must be renamed here too.
        return new Implementation[]{
                new Implementation(M3frameworkbasebuglyManifest.class, "com.tencent.reading.bugly.injectee.IBuglyConfigProvider", CreateMethod.NEW, "com.tencent.reading.bugly.injector.BuglyConfigProvider")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // An empty array, not null, so the loader can loop over it without a check.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
