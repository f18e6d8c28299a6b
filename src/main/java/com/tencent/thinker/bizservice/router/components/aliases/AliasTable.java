/*
 * Maps short names onto router path strings through a private static HashMap that is filled once
 * at class initialisation and read only by resolve(). The names include tab_ keys, Android intent
 * action names, a host name and article_ keys. Several names share a target; for example, all ten
 * tab_ keys give "/home". Many targets, such as "/detail/user" and "/track_hot_list", are keys
 * that RouteRegistry registers.
 */
package com.tencent.thinker.bizservice.router.components.aliases;

import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;
import java.util.Map;

public class AliasTable {
    /**
     * This map is written only in the static block, so its contents never change after class
     * initialisation.
     */
    private static final Map<String, String> aliases = new HashMap<>();

    static {
        aliases.put("tab_reading", "/home");
        aliases.put("tab_read", "/home");
        aliases.put("tab_annotation", "/home");
        aliases.put("tab_video", "/home");
        aliases.put("tab_follow", "/home");
        aliases.put("tab_heart", "/home");
        aliases.put("tab_yuedu", "/home");
        aliases.put("tab_hippy", "/home");
        aliases.put("tab_h5", "/home");
        aliases.put("tab_profile", "/home");
        aliases.put("article_detail", "/redirect");
        aliases.put("article_9555", "/action/open_web_activity");
        aliases.put("article_9563", "/detail/media");
        aliases.put("search_detail", "/detail/search");
        aliases.put("user_center_common", "/detail/user");
        aliases.put("user_msg", "/detail/user/msg");
        aliases.put("report_log_file", "/debug/log/woodpecker");
        aliases.put("article_ad", "/detail/ad/h5");
        aliases.put("view_device_info", "/action/view_device_info");
        aliases.put("bring_to_front", "/action/bringtofront");
        aliases.put("now_live", "/detail/plugin/now");
        aliases.put("now", "/detail/plugin/now");
        aliases.put("webview", "/detail/web/item/custom");
        aliases.put("article_miniapp", "/detail/web/item/external");
        aliases.put("article_9570", "/detail/viola");
        aliases.put("kuaibao.qq.com", "/redirect");
        aliases.put("huaweipush_9020", "/router");
        aliases.put("otherpush_9000", "/router");
        // This key is built at class initialisation from the running app's package name plus
        // ".oppo.push". AppGlobals.getApplication() must therefore already return the application
        // when AliasTable is first used; if it returns null, initialisation throws.
        aliases.put(AppGlobals.getApplication().getPackageName() + ".oppo.push", "/router");
        aliases.put("login", "/login/fullscreen");
        aliases.put("login_dialog", "/login/dialog");
        // All three Android intent action strings, SEARCH, SEND and WEB_SEARCH, resolve to the
        // same "/action/search".
        aliases.put("android.intent.action.SEARCH", "/action/search");
        aliases.put("android.intent.action.SEND", "/action/search");
        aliases.put("android.intent.action.WEB_SEARCH", "/action/search");
        aliases.put("star_media_detail", "/star/media/detail");
        aliases.put("hot_news_tracking", "/track_hot_list");
        aliases.put("plugin", "/detail/replugin");
        aliases.put("gamelive", "/detail/plugin/gamelive");
        aliases.put("hwsdklogin", "/detail/plugin/hwsdklogin");
        aliases.put("video", "/detail/video/new/immersive");
        aliases.put("my_follow", "/detail/user/follow");
        aliases.put("open_system_settings", "/action/open_system_push");
        aliases.put("viola", "/action/viola_popup");
        aliases.put("junk_clean", "/detail/junkclean");
    }

    /**
     * The lookup is exact and case-sensitive, and an unknown key or null returns null rather than
     * a default. For example, resolve("tab_video") gives "/home", while resolve("TAB_VIDEO") gives
     * null.
     */
    public static String resolve(String key) {
        return aliases.get(key);
    }

}
