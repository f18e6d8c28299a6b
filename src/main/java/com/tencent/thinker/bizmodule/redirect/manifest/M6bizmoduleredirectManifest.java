/*
 * Declares to the manifest framework what the redirect module provides: no extension
 * implementations, one receiver that runs InitRedir's "init" method on the "Router.Init" event,
 * and one binding of IRedirectService to RediretService. Classes are named by string here, so
 * renaming either class needs a matching change.
 */
package com.tencent.thinker.bizmodule.redirect.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleredirectManifest implements ModuleManifest {
    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{
        new EventReceiverImpl(M6bizmoduleredirectManifest.class,"Router.Init",
                "com.tencent.thinker.bizmodule.redirect.router.InitRedir",
                CreateMethod.NEW,1073741823,"init", "EMITER"),
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
        new Implementation(M6bizmoduleredirectManifest.class,"com.tencent.reading.kbcontext.redirect.IRedirectService",
                CreateMethod.GET,"com.tencent.thinker.bizmodule.redirect.inhost" +
                ".RediretService"),
        };
    }
}
