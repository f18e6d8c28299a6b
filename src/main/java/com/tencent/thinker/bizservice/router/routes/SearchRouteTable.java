/*
 * Registers key 112 for FocusTagDetailActivity and key 201 for NewsListActivity, both as kind 1,
 * in detail.RouteRegistry rather than RouteTable, once when init() first initializes the class.
 */
package com.tencent.thinker.bizservice.router.routes;

public final class SearchRouteTable {

    static {
        com.tencent.thinker.bizservice.router.detail.RouteRegistry.getInstance().register("112", "com.tencent.reading.search.activity.FocusTagDetailActivity", 1, null);
        com.tencent.thinker.bizservice.router.detail.RouteRegistry.getInstance().register("201", "com.tencent.reading.search.activity.NewsListActivity", 1, null);
    }

    public static final void init() {
    }
}
