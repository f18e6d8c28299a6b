/*
 * Registers this module's bindings with the manifest framework. It declares one service
 * implementation, which maps the DebugHelperService interface name to a DebugHelper class name
 * with CreateMethod.GET. It also declares one event receiver, which binds the "Router.Init" event
 * to the InitDbg class's "init" method with CreateMethod.NEW and returns no extensions.
 */
package com.tencent.reading.debughelper.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduledebughelperManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(M6bizmoduledebughelperManifest.class, "com.tencent.thinker.framework.apis.debug.DebugHelperService", CreateMethod.GET, "com.tencent.reading.debughelper.DebugHelper"),
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // Returns an empty array rather than null, so iterating over the result needs no null
        // check.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmoduledebughelperManifest.class, "Router.Init", "com.tencent.reading.debughelper.router.init.InitDbg", CreateMethod.NEW, 1073741823, "init", "EMITER"),
        };
    }
}
