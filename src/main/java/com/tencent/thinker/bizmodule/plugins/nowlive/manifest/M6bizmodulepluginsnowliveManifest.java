/*
 * Declares the NowLive plugin's hooks: one receiver naming InitNowlive's init method under the
 * Router.Init event, and empty service and extension lists.
 */
package com.tencent.thinker.bizmodule.plugins.nowlive.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulepluginsnowliveManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Its arguments match the news web receiver's except for the initializer class name, which
        // must equal InitNowlive's full name.
        EventReceiverImpl routerInit = new EventReceiverImpl(
                M6bizmodulepluginsnowliveManifest.class,
                "Router.Init",
                "com.tencent.thinker.bizmodule.plugins.nowlive.router.InitNowlive",
                CreateMethod.NEW,
                1073741823,
                "init",
                "EMITER");
        return new EventReceiverImpl[]{
                routerInit
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // The plugin exposes no services.
        return new Implementation[]{
        };
    }
}
