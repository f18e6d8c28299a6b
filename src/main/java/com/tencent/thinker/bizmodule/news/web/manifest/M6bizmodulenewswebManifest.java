/*
 * Declares this module's hooks: one event receiver naming InitNewsWeb's init method under the
 * Router.Init event, one service implementation keyed by interface name, and no extensions.
 */
package com.tencent.thinker.bizmodule.news.web.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulenewswebManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Classes and methods are referenced by name strings, so renaming InitNewsWeb or its init
        // method must be mirrored here.
        EventReceiverImpl routerInit = new EventReceiverImpl(
                M6bizmodulenewswebManifest.class,
                "Router.Init",
                "com.tencent.thinker.bizmodule.news.web.router.InitNewsWeb",
                CreateMethod.NEW,
                1073741823,
                "init",
                "EMITER");
        return new EventReceiverImpl[]{
                routerInit
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // Maps the INewsWebService interface name to the NewsWebService class, using
        // CreateMethod.GET, whereas the receiver above uses NEW.
        Implementation newsWebService = new Implementation(
                M6bizmodulenewswebManifest.class,
                "com.tencent.reading.kkcontext.feeds.detail.INewsWebService",
                CreateMethod.GET,
                "com.tencent.thinker.bizmodule.news.web.inhost.NewsWebService");
        return new Implementation[]{
                newsWebService
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // An empty array rather than null declares that there are no extensions.
        return new Implementation[]{
        };
    }
}
