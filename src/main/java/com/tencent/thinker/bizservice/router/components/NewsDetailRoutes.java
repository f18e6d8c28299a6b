/*
 * Registers the normal news detail path to the same Activity class as
 * ComponentType.NEWS_DETAIL_ACTIVITY, under type 1.
 */
package com.tencent.thinker.bizservice.router.components;

public final class NewsDetailRoutes {

    static {
        ComponentRouter.getInstance().register(
                "/detail/normal",
                "com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity",
                1,
                null
        );
    }

    public static final void init() {}
}
