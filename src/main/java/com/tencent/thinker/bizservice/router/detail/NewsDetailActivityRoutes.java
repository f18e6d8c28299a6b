/*
 * Adds NewsDetailActivity to the shared RouteRegistry under 22 string keys, all with 1 and a null
 * router. The registrations run in the static block when the class is first initialized, which the
 * empty load() forces; repeated load() calls add nothing. The key list matches, in content and
 * order, the NewsDetailFragment keys in DetailFragmentRoutes, so the two lists are kept in step by
 * hand.
 */
package com.tencent.thinker.bizservice.router.detail;

public final class NewsDetailActivityRoutes {
    /**
     * The body is empty; its only effect is that the first call initializes the class and so runs
     * the registrations below.
     */
    public static final void load() {
    }

    static {
        // The target is a string, so renaming NewsDetailActivity or moving its package is not
        // caught at compile time.
        RouteRegistry.getInstance().register("0", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("12", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("18", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("333", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("1101", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("1201", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("1501", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("1801", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("2101", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("1901", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("40001", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("222", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("888", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("205", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("31", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        // This non-numeric key is passed as the exact string used for the same entry in
        // DetailFragmentRoutes.
        RouteRegistry.getInstance().register("local_discover_item", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("206", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("403", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("2501", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("35", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        RouteRegistry.getInstance().register("20", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
        // This is the last of the 22 keys; the list ends on 39, as the fragment list does.
        RouteRegistry.getInstance().register("39", "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity", 1, null);
    }
}
