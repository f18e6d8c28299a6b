/*
 * Registers five web-related paths in RouteHandlerTable when init() first triggers class loading.
 * /action/open_web_activity goes to UserActivityHandler, /detail/web/item/custom to
 * WebUrlIntentHandler and /detail/web/item/external to ArticleItemIntentHandler.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.news.web.ArticleItemIntentHandler;
import com.tencent.thinker.bizmodule.news.web.WebUrlIntentHandler;
import com.tencent.thinker.bizmodule.news.web.activity.UserActivityHandler;
import com.tencent.thinker.bizmodule.news.web.h5url.H5UrlHandler;

public final class WebRegistrar {

    static {
        RouteHandlerTable.routes.put("/action/open_web_activity", new UserActivityHandler());
        // /detail/guess and /home/h5_activity/open each get a separate H5UrlHandler instance
        // rather than sharing one.
        RouteHandlerTable.routes.put("/detail/guess", new H5UrlHandler());
        RouteHandlerTable.routes.put("/home/h5_activity/open", new H5UrlHandler());
        RouteHandlerTable.routes.put("/detail/web/item/custom", new WebUrlIntentHandler());
        RouteHandlerTable.routes.put("/detail/web/item/external", new ArticleItemIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
