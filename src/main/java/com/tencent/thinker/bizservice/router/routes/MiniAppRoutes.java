/*
 * Registers three class names under the one key "605", each with a new MiniAppComponent, when the
 * class is initialized, and load() lets callers force that initialization; since all three share
 * the key, what the table keeps for it depends on register.
 */
package com.tencent.thinker.bizservice.router.routes;

import com.tencent.reading.miniapp.MiniAppComponent;

public final class MiniAppRoutes {
    static {
        RouteTable.getInstance().register("605","com.tencent.reading.miniapp.MiniAppFragment",2,new MiniAppComponent());
        RouteTable.getInstance().register("605","com.tencent.reading.miniapp.MiniAppActivity",1,new MiniAppComponent());
        RouteTable.getInstance().register("605","com.tencent.reading.miniapp.web.MiniAppWebBrowserActivity",1,new MiniAppComponent());
    }

    public static final void load(){
        // Calling this triggers the static registrations above
    }
}
