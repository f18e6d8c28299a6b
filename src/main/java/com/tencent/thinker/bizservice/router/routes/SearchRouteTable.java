package com.tencent.thinker.bizservice.router.routes;

/**
 * Registers the two search targets, both as Activities.
 */
public final class SearchRouteTable {

    static {
        RouteTable.getInstance().register("112", "com.tencent.reading.search.activity.FocusTagDetailActivity", 1, null);
        RouteTable.getInstance().register("201", "com.tencent.reading.search.activity.NewsListActivity", 1, null);
    }

    /**
     * Only triggers the one-time static registration.
     */
    public static final void init() {
    }
}
