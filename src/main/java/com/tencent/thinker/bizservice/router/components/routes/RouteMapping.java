/*
 * Static lookup from external keys to internal route paths, built once at class initialization.
 * The keys include tab names, action names, push sources, a host and Intent actions. Several keys
 * share one path: all ten tab keys map to "/home", and three Intent actions map to
 * "/action/search". getRoute returns the mapped path, or null for an unknown key; for example,
 * "login" gives "/login/fullscreen".
 */
package com.tencent.thinker.bizservice.router.components.routes;

import android.content.Intent;

import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;
import java.util.Map;

public class RouteMapping {

    /**
     * Keys are unique; a repeated put would overwrite the earlier path.
     */
    private static final Map<String, String> routes;

    static {
        routes = new HashMap<>();
        routes.put("tab_reading", "/home");
        routes.put("tab_read", "/home");
        routes.put("tab_annotation", "/home");
        routes.put("tab_video", "/home");
        routes.put("tab_follow", "/home");
        routes.put("tab_heart", "/home");
        routes.put("tab_yuedu", "/home");
        routes.put("tab_hippy", "/home");
        routes.put("tab_h5", "/home");
        routes.put("tab_profile", "/home");

        routes.put("article_detail", "/redirect");
        routes.put("article_9555", "/action/open_web_activity");
        routes.put("article_9563", "/detail/media");
        routes.put("search_detail", "/detail/search");
        routes.put("user_center_common", "/detail/user");
        routes.put("user_msg", "/detail/user/msg");
        routes.put("report_log_file", "/debug/log/woodpecker");
        routes.put("article_ad", "/detail/ad/h5");
        routes.put("view_device_info", "/action/view_device_info");
        routes.put("bring_to_front", "/action/bringtofront");
        routes.put("now_live", "/detail/plugin/now");
        routes.put("now", "/detail/plugin/now");
        routes.put("webview", "/detail/web/item/custom");
        routes.put("article_miniapp", "/detail/web/item/external");
        routes.put("article_9570", "/detail/viola");

        routes.put("kuaibao.qq.com", "/redirect");

        routes.put("huaweipush_9020", "/router");
        routes.put("otherpush_9000", "/router");
        // This key is built from the package name during static initialization, so
        // AppGlobals.getApplication() must already return the application before RouteMapping is
        // first used.
        routes.put(AppGlobals.getApplication().getPackageName() + ".oppo.push", "/router");

        routes.put("login", "/login/fullscreen");
        routes.put("login_dialog", "/login/dialog");

        routes.put(Intent.ACTION_SEARCH, "/action/search");
        routes.put(Intent.ACTION_SEND, "/action/search");
        routes.put(Intent.ACTION_WEB_SEARCH, "/action/search");
        routes.put("star_media_detail", "/star/media/detail");
        routes.put("hot_news_tracking", "/track_hot_list");

        routes.put("miniapp", "/detail/miniapp");

        routes.put("plugin", "/detail/replugin");
        routes.put("gamelive", "/detail/plugin/gamelive");

        routes.put("video", "/detail/video/new/immersive");

        routes.put("my_follow", "/detail/user/follow");
        routes.put("open_system_settings", "/action/open_system_push");
        routes.put("viola", "/action/viola_popup");
    }

    /**
     * HashMap accepts a null key on lookup, so getRoute(null) returns null rather than throwing.
     */
    public static String getRoute(String plugin) {
        return routes.get(plugin);
    }
}
