/*
 * Module manifest with no service or extension implementations and one event receiver that wires
 * the Router.Init event to InitBizBus.init.
 */
package com.tencent.thinker.bizservice.router.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M5bizservicebizbusManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{

        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{

        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // InitBizBus and its init method are given only as strings, so renaming either class or
        // method without updating these strings breaks the wiring.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(
                        M5bizservicebizbusManifest.class,
                        "Router.Init",
                        "com.tencent.thinker.bizservice.router.init.InitBizBus",
                        CreateMethod.NEW,
                        1073741823,
                        "init",
                        "EMITER")
        };
    }
}
