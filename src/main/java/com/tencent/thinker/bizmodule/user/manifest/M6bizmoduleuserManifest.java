/*
 * Module manifest that declares no services or extensions and one event receiver, binding the
 * Router.Init event to the init method of InitUser, named by string. The priority value and tag
 * string are passed through as given.
 */
package com.tencent.thinker.bizmodule.user.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleuserManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        // Zero-length arrays, not null, mean nothing is registered here.
        return new Implementation[0];
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[] {
                new EventReceiverImpl(
                        M6bizmoduleuserManifest.class,
                        "Router.Init",
                        "com.tencent.thinker.bizmodule.user.router.InitUser",
                        CreateMethod.NEW,
                        1073741823,
                        "init",
                        "EMITER"
                )
        };
    }
}
