/*
 * Registers this module with the manifest system. One event receiver links the "Router.Init" event
 * to the init method of com.tencent.reading.router.InitRmp, built with CreateMethod.NEW, and three
 * service interfaces are each mapped to an implementation class built with CreateMethod.GET. Every
 * class is named by a string, so renaming any of them means editing these strings by hand.
 */
package com.tencent.reading.rmp.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulermpManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmodulermpManifest.class, "Router.Init", "com.tencent.reading.router.InitRmp", CreateMethod.NEW, 1073741823, "init", "EMITER"),
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // No extension implementations are registered, and an empty array is returned rather than
        // null.
        return new Implementation[]{

        };
    }

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(M6bizmodulermpManifest.class, "com.tencent.reading.revelope.facade.IEnvelopeManagerService", CreateMethod.GET, "com.tencent.reading.revelope.EnvelopeManager"),
                new Implementation(M6bizmodulermpManifest.class, "com.tencent.reading.kbcontext.welfare.IWelfareService", CreateMethod.GET, "com.tencent.reading.promotion.redenvelope.welfare.WelfareTaskReportManager"),
                new Implementation(M6bizmodulermpManifest.class, "com.tencent.reading.rmp.IRmpService", CreateMethod.GET, "com.tencent.reading.rmp.manager.RMPManager"),
        };
    }
}
