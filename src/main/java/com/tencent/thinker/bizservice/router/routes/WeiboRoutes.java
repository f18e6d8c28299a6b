package com.tencent.thinker.bizservice.router.routes;

public final class WeiboRoutes {
    static {
        // This registers key "301" for WeiboDetailActivity when the class initialises.
        RouteTable.getInstance().register("301","com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity",1,null);
    }

    public static final void load(){
        // Calling this triggers the static registrations above
    }
}
