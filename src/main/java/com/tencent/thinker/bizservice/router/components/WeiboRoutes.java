package com.tencent.thinker.bizservice.router.components;

public final class WeiboRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/detail/weibo",
            "com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity",
            1,
            null
        );
    }

    /**
     * Empty. Calling it loads the class, which runs the registration block once.
     */
    public static final void init() {}
}
