/*
 * Registers three web Activity classes in the shared RouteRegistry, all under 1 with a null
 * router. WebDetailActivity gets five keys, CustomWebBrowserForItemActivity six and
 * WebBrowserForItemActivity five. The static block runs once, on the first load() call or other
 * class initialization. Each key here also has a Fragment entry in DetailFragmentRoutes.
 */
package com.tencent.thinker.bizservice.router.detail;

public final class WebDetailActivityRoutes {
    public static final void load() {
    }

    static {
        // These targets are strings and escape compile-time checks, so a moved Activity class
        // needs its name changed here.
        RouteRegistry.getInstance().register("6", "com.tencent.thinker.bizmodule.news.web.WebDetailActivity", 1, null);
        RouteRegistry.getInstance().register("16", "com.tencent.thinker.bizmodule.news.web.WebDetailActivity", 1, null);
        RouteRegistry.getInstance().register("86", "com.tencent.thinker.bizmodule.news.web.WebDetailActivity", 1, null);
        RouteRegistry.getInstance().register("87", "com.tencent.thinker.bizmodule.news.web.WebDetailActivity", 1, null);
        RouteRegistry.getInstance().register("600", "com.tencent.thinker.bizmodule.news.web.WebDetailActivity", 1, null);
        // Six keys, from 17 to 409, name CustomWebBrowserForItemActivity.
        RouteRegistry.getInstance().register("17", "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("36", "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("40", "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("41", "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("42", "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("409", "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity", 1, null);
        // Keys 5 to 15 close the block and pair with the WebBrowserForItemFragment entries in
        // DetailFragmentRoutes.
        RouteRegistry.getInstance().register("5", "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("10", "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("11", "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("13", "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity", 1, null);
        RouteRegistry.getInstance().register("15", "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity", 1, null);
    }
}
