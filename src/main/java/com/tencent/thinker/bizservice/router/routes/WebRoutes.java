/*
 * Registers sixteen keys at class initialization, split across three web page class names: five go
 * to WebDetailActivity, five to WebBrowserForItemActivity and six to
 * CustomWebBrowserForItemActivity, all with the same numeric argument and no component. Calling
 * the empty load() is what initializes the class, and repeat calls do nothing.
 */
package com.tencent.thinker.bizservice.router.routes;

public final class WebRoutes {
    static {
        // Each register call goes through the shared RouteTable singleton, so these entries land
        // in the same registry instance as every other route class.
        RouteTable.getInstance().register("6","com.tencent.thinker.bizmodule.news.web.WebDetailActivity",1,null);
        RouteTable.getInstance().register("16","com.tencent.thinker.bizmodule.news.web.WebDetailActivity",1,null);
        RouteTable.getInstance().register("86","com.tencent.thinker.bizmodule.news.web.WebDetailActivity",1,null);
        RouteTable.getInstance().register("87","com.tencent.thinker.bizmodule.news.web.WebDetailActivity",1,null);
        RouteTable.getInstance().register("600","com.tencent.thinker.bizmodule.news.web.WebDetailActivity",1,null);
        RouteTable.getInstance().register("5","com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("10","com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("11","com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("13","com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("15","com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("17","com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("36","com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("40","com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("41","com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("42","com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",1,null);
        RouteTable.getInstance().register("409","com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",1,null);
    }

    /**
     * Calling this static method initializes the class, running the block above once per class
     * loader.
     */
    public static final void load(){
        // Calling this triggers the static registrations above
    }
}
