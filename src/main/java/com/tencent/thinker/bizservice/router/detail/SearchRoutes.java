/*
 * Registers key 201 to NewsListActivity under 1, once, when load() first initializes the class.
 */
package com.tencent.thinker.bizservice.router.detail;

public final class SearchRoutes {
    public static final void load() {
    }

    static {
        RouteRegistry.getInstance().register("201", "com.tencent.reading.search.activity.NewsListActivity", 1, null);
    }
}
