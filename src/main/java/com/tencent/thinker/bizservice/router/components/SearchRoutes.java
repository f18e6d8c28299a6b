/*
 * Registers the news list path and two search paths under type 1; the detail search path and the
 * action search path name the same NewsSearchActivity class. The empty init only forces the static
 * block to run.
 */
package com.tencent.thinker.bizservice.router.components;

public final class SearchRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/detail/list",
            "com.tencent.reading.search.activity.NewsListActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/detail/search",
            "com.tencent.reading.search.activity.newssearch.NewsSearchActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/action/search",
            "com.tencent.reading.search.activity.newssearch.NewsSearchActivity",
            1,
            null
        );
    }

    public static final void init() {}
}
