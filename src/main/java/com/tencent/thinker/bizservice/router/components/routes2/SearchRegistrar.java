/*
 * Maps /detail/search and /action/search in RouteHandlerTable, each to its own SearchIntentHandler
 * instance, when init() first loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.search.SearchIntentHandler;

public final class SearchRegistrar {

    static {
        RouteHandlerTable.routes.put("/detail/search", new SearchIntentHandler());
        RouteHandlerTable.routes.put("/action/search", new SearchIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
