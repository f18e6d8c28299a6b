/*
 * Declares this module's manifest entries. One service binding maps the IKbWeiboService interface
 * name to KbWeiboService with CreateMethod.GET. One event receiver, for the Router.Init event,
 * creates InitWb with CreateMethod.NEW and calls its init method. The extension list is empty, so
 * the module adds no extension implementations.
 */
package com.tencent.thinker.bizmodule.weibo.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleweiboManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(M6bizmoduleweiboManifest.class, "com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService", CreateMethod.GET, "com.tencent.thinker.bizmodule.weibo.inhost.KbWeiboService")
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmoduleweiboManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.weibo.router.InitWb", CreateMethod.NEW, 1073741823, "init", "EMITER")
            };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
            };
    }

}
