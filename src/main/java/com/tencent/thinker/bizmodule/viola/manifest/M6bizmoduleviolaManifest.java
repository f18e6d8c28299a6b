/*
 * Registers this module with the manifest framework: one event receiver that calls init on
 * "Router.Init", no extension implementations, and two service interfaces mapped to implementation
 * class names.
 */
package com.tencent.thinker.bizmodule.viola.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleviolaManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver class and the interface names are given as strings, so a renamed class is
        // not caught at compile time.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmoduleviolaManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.viola.router.InitViola", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{

        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // The two services use different create methods, NEW for the welfare content and GET for
        // KbViolaService.
        return new Implementation[]{
                new Implementation(M6bizmoduleviolaManifest.class, "com.tencent.reading.kbcontext.viola.IWelfareViolaContent", CreateMethod.NEW, "com.tencent.thinker.bizmodule.viola.welfare.WelfareViolaContent"),
                new Implementation(M6bizmoduleviolaManifest.class, "com.tencent.reading.kbcontext.viola.IViolaService", CreateMethod.GET, "com.tencent.thinker.bizmodule.viola.inhost.KbViolaService")
        };
    }
}
