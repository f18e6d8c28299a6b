/*
 * Tells the module manifest framework what this module provides: one receiver that calls init on
 * the InitNews router class for the "Router.Init" event, no extension implementations, and
 * NewsNormalService as the implementation of INewsNormalService.
 */
package com.tencent.thinker.bizmodule.news.normal.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulenewsnormalManifest implements ModuleManifest{
  
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver class and its method are named only as strings, so renaming InitNews or its
        // init method needs a matching change here.
        return new EventReceiverImpl[] {
            new EventReceiverImpl(M6bizmodulenewsnormalManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.news.normal.router.InitNews", CreateMethod.NEW, 1073741823,  "init", "EMITER"),
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[] {
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // NewsNormalService has a private constructor, so it can only be obtained through its
        // static getInstance.
        return new Implementation[] {
            new Implementation(M6bizmodulenewsnormalManifest.class, "com.tencent.reading.kbcontext.feeds.detail.INewsNormalService", CreateMethod.GET, "com.tencent.thinker.bizmodule.news.normal.inhost.NewsNormalService")
        };
    }
}
