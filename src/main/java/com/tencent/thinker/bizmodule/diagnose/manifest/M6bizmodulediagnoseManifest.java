/*
 * Declares, as plain data, what this module registers with the manifest framework: one receiver
 * for the "Router.Init" event, one service implementation, and no extensions.
 */
package com.tencent.thinker.bizmodule.diagnose.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * Manifest for module M6bizmodulediagnose
 */
public class M6bizmodulediagnoseManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver class InitDiagnose and its "init" method are named only by strings, so
        // moving or renaming them means updating these literals.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmodulediagnoseManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.diagnose.router.InitDiagnose", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{};
    }

    @Override
    public Implementation[] serviceImpl() {
        // Binds the IDiagnoseService interface name to DiagnoseService, both as strings; it uses
        // CreateMethod.GET rather than the NEW used above, and DiagnoseService has only a private
        // constructor.
        return new Implementation[]{
                new Implementation(M6bizmodulediagnoseManifest.class, "com.tencent.reading.kbcontext.diagnose.IDiagnoseService", CreateMethod.GET, "com.tencent.thinker.bizmodule.diagnose.inhost.DiagnoseService")
        };
    }
}
