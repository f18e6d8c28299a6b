/*
 * Maps three paths in RouteHandlerTable when init() first loads the class. /detail/media goes to
 * RssMediaIntentHandler, /detail/user to UserIntentHandler and /detail/user/msg to
 * PushIntentHandler.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.user.UserIntentHandler;
import com.tencent.thinker.bizmodule.user.push.PushIntentHandler;
import com.tencent.thinker.bizmodule.user.rss.RssMediaIntentHandler;

public final class UserRegistrar {

    static {
        RouteHandlerTable.routes.put("/detail/media", new RssMediaIntentHandler());
        RouteHandlerTable.routes.put("/detail/user", new UserIntentHandler());
        RouteHandlerTable.routes.put("/detail/user/msg", new PushIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
