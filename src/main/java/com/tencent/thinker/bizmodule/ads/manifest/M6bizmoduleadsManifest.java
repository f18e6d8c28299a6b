/*
 * Declares to the manifest system what the ad module contributes: one receiver for the
 * "Router.Init" event, no extensions, and one implementation of IRadService.
 */
package com.tencent.thinker.bizmodule.ads.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleadsManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver entry names the InitAds class, created with CreateMethod.NEW, and its
        // "init" method, registered under EMITER.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(
                        M6bizmoduleadsManifest.class
                        , "Router.Init"
                        , "com.tencent.thinker.bizmodule.ads.router.init.InitAds"
                        , CreateMethod.NEW
                        , 1073741823
                        , "init"
                        , "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // Binds IRadService to RadService with CreateMethod.GET.
        return new Implementation[]{
                new Implementation(
                        M6bizmoduleadsManifest.class
                        , "com.tencent.reading.kbcontext.ads.IRadService"
                        , CreateMethod.GET
                        , "com.tencent.thinker.bizmodule.ads.inhost.RadService"
                )
        };
    }
}
