/*
 * Registers twelve web routes under type 1 with a null fourth argument: five paths to distinct web
 * Activity classes and seven keys that all point at WebBrowserForItemActivity. Those seven are the
 * item path, two action paths and the bare scheme names file, content, http and https, which have
 * no leading slash, unlike every other key in these routes classes. Calling the empty init runs
 * the static block once.
 */
package com.tencent.thinker.bizservice.router.components;

public final class WebRoutes {

    static {
        ComponentRouter.getInstance().register(
            "/detail/web/music",
            "com.tencent.thinker.bizmodule.news.web.WebMusicActivity",
            1,
            null
        );
        // This key ends in a slash, while the music, video, browse and item paths around it do
        // not.
        ComponentRouter.getInstance().register(
            "/detail/web/",
            "com.tencent.thinker.bizmodule.news.web.WebDetailActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/detail/web/video",
            "com.tencent.thinker.bizmodule.news.web.WebVideoActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/detail/web/browse",
            "com.tencent.thinker.bizmodule.news.web.WebBrowserActivity",
            1,
            null
        );
        // The custom item path and the plain item path below map to different Activity classes, so
        // their keys must stay distinct.
        ComponentRouter.getInstance().register(
            "/detail/web/item/custom",
            "com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity",
            1,
            null
        );
        ComponentRouter.getInstance().register(
            "/detail/web/item",
            "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
            1,
            null
        );

        // These two action paths reuse the item browser class rather than having classes of their
        // own.
        ComponentRouter.getInstance().register(
            "/action/open_web_activity",
                "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
                1,
                null
        );
        ComponentRouter.getInstance().register(
            "/action/view_device_info",
                "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
                1,
                null
        );

        // scheme 为 file
        ComponentRouter.getInstance().register(
                "file",
                "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
                1,
                null
        );

        // scheme 为 content
        ComponentRouter.getInstance().register(
                "content",
                "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
                1,
                null
        );

        // scheme 为 http
        ComponentRouter.getInstance().register(
                "http",
                "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
                1,
                null
        );

        // scheme 为 https
        ComponentRouter.getInstance().register(
                "https",
                "com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity",
                1,
                null
        );
    }

    public static final void init() {}
}
