/*
 * Declares this module's registrations as fixed arrays: one receiver for the "Router.Init" event,
 * one extension implementation and two service implementations. Each entry names its class by a
 * string and uses CreateMethod.NEW, and each array is rebuilt on every call.
 */
package com.tencent.thinker.bizmodule.declaim.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduledeclaimManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // On "Router.Init" the receiver names the InitDeclaim class and its "init" method, with
        // "EMITER" as the last argument.
        return new EventReceiverImpl[]{new EventReceiverImpl(M6bizmoduledeclaimManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.declaim.router.InitDeclaim", CreateMethod.NEW, 1073741823, "init", "EMITER")};
    }

    @Override
    public Implementation[] extensionImpl() {
        // Registers DeclaimHippyPackageExt against the IHippyPackageExt interface, passing two
        // empty string arrays and 0 for the remaining arguments.
        return new Implementation[]{new Implementation(M6bizmoduledeclaimManifest.class, "com.tencent.mtt.hippy.qb.IHippyPackageExt", CreateMethod.NEW, "com.tencent.thinker.bizmodule.declaim.bridge.DeclaimHippyPackageExt", new String[0], new String[0], 0)};
    }

    @Override
    public Implementation[] serviceImpl() {
        // Binds DeclaimService to DeclaimServiceImp and IDeclaimProxy to DeclaimProxy, the class
        // declared alongside this one.
        return new Implementation[]{new Implementation(M6bizmoduledeclaimManifest.class, "com.tencent.reading.kbcontext.declaim.DeclaimService", CreateMethod.NEW, "com.tencent.thinker.bizmodule.declaim.DeclaimServiceImp"), new Implementation(M6bizmoduledeclaimManifest.class, "com.tencent.reading.declaim.IDeclaimProxy", CreateMethod.NEW, "com.tencent.thinker.bizmodule.declaim.manifest.DeclaimProxy")};
    }
}
