package com.tencent.thinker.bizservice.router.routes;

public final class ViolaRoutes {
    static {
        // The key is the literal string "1_", trailing underscore included.
        RouteTable.getInstance().register("1_","com.tencent.thinker.bizmodule.viola.ViolaActivity",1,null);
    }

    public static final void load(){
        // Calling this triggers the static registrations above
    }
}
