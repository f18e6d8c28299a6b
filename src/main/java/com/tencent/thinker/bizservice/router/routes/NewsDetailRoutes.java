/*
 * Registers twenty-two keys with the route table, all mapping to the same class name with the same
 * numeric argument and no component. Registration happens in the static initializer, which runs
 * once, the first time the class is initialized. Calling the empty load() is what triggers it, and
 * later calls do nothing.
 */
package com.tencent.thinker.bizservice.router.routes;

public final class NewsDetailRoutes {
    static {
        // None of these keys appears in the web, mini-app, Viola or Weibo route classes, so each
        // maps to a single class name.
        RouteTable.getInstance().register("0","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("12","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("18","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("333","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("1101","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("1201","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("1501","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("1801","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("2101","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("1901","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("40001","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("222","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("888","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("205","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("31","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        // The only key here that is not a number; keys are strings, so it sits in the same table
        // as the numeric codes.
        RouteTable.getInstance().register("local_discover_item","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("206","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("403","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("2501","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("35","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("20","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
        RouteTable.getInstance().register("39","com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",1,null);
    }

    /**
     * Calling a static method initializes the class, so the registrations above have run by the
     * time this returns; the body itself does nothing.
     */
    public static final void load(){
        // Calling this triggers the static registrations above
    }
}
