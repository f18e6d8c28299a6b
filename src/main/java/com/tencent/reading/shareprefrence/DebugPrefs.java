package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * The debug screen's switches and values, kept in the "sp_debug" preference file. A switch reads
 * false, a string "" and a number 0 until the debug screen sets it.
 */
public class DebugPrefs {

    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("sp_debug", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    private static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    private static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * True when the app is a debuggable build.
     */
    public static boolean isDebugMode() {
        return AppGlobals.isDebuggable();
    }

    /**
     * The debug screen's "debug info" switch.
     */
    public static boolean isShowDebugInfo() {
        return isDebugInfoEnabled();
    }

    /**
     * The debug screen's "video debug" switch.
     */
    public static boolean isShowVideoDebugInfo() {
        return isVideoDebug();
    }

    public static boolean isFakeLoginEnabled() {
        return getPrefs().getBoolean("sp_debug_fake_login_enabled", false);
    }

    public static boolean isRecommendReasonEnabled() {
        return getPrefs().getBoolean("sp_debug_recommend_reason_enabled", false);
    }

    public static String getAdvancedUser() {
        return getPrefs().getString("sp_debug_advanced_user", "");
    }

    /**
     * The news source the debug screen chose, "" when none was chosen.
     */
    public static String getServerSourceDesc() {
        return getGetNewsSource();
    }

    /**
     * The time a channel's list was last refreshed, as the channel lists store it (pageTag "").
     */
    public static long getLastRefreshTime(String channelId) {
        return AppGlobals.getApplication().getSharedPreferences("sp_channel_refresh_time", Context.MODE_PRIVATE)
                .getLong("rss_last_refresh_items_time" + channelId, 0L);
    }

    public static long getNetDataDelay() {
        return getPrefs().getLong("sp_debug_net_data_delay", 0);
    }

    public static void setNetDataDelay(long delayMs) {
        putLong("sp_debug_net_data_delay", delayMs);
    }

    /**
     * Milliseconds the main thread may stall before the block prompt shows.
     */
    public static int getBlockThreshold() {
        return getPrefs().getInt("sp_debug_block_threshold", 0);
    }

    public static void setBlockThreshold(int thresholdMs) {
        putInt("sp_debug_block_threshold", thresholdMs);
    }

    public static boolean isKillCookies() {
        return getPrefs().getBoolean("sp_debug_kill_cookies", false);
    }

    public static void setKillCookies(boolean enabled) {
        putBoolean("sp_debug_kill_cookies", enabled);
    }

    public static boolean isCloseAd() {
        return getPrefs().getBoolean("sp_debug_close_ad", false);
    }

    public static void setCloseAd(boolean enabled) {
        putBoolean("sp_debug_close_ad", enabled);
    }

    public static boolean isPromptMemoryLeak() {
        return getPrefs().getBoolean("sp_debug_prompt_memory_leak", false);
    }

    public static void setPromptMemoryLeak(boolean enabled) {
        putBoolean("sp_debug_prompt_memory_leak", enabled);
    }

    public static boolean isPromptBlock() {
        return getPrefs().getBoolean("sp_debug_prompt_block", false);
    }

    public static void setPromptBlock(boolean enabled) {
        putBoolean("sp_debug_prompt_block", enabled);
    }

    public static boolean isWriteLog() {
        return getPrefs().getBoolean("sp_debug_write_log", false);
    }

    public static void setWriteLog(boolean enabled) {
        putBoolean("sp_debug_write_log", enabled);
    }

    public static boolean isShowRssDebug() {
        return getPrefs().getBoolean("sp_debug_show_rss_debug", false);
    }

    public static void setShowRssDebug(boolean enabled) {
        putBoolean("sp_debug_show_rss_debug", enabled);
    }

    public static boolean isSimulate3g() {
        return getPrefs().getBoolean("sp_debug_simulate3g", false);
    }

    public static void setSimulate3g(boolean enabled) {
        putBoolean("sp_debug_simulate3g", enabled);
    }

    public static boolean isVideoPreload() {
        return getPrefs().getBoolean("sp_debug_video_preload", false);
    }

    public static void setVideoPreload(boolean enabled) {
        putBoolean("sp_debug_video_preload", enabled);
    }

    public static boolean isVideoDefinition() {
        return getPrefs().getBoolean("sp_debug_video_definition", false);
    }

    public static void setVideoDefinition(boolean enabled) {
        putBoolean("sp_debug_video_definition", enabled);
    }

    public static boolean isVideoDebug() {
        return getPrefs().getBoolean("sp_debug_video_debug", false);
    }

    public static void setVideoDebug(boolean enabled) {
        putBoolean("sp_debug_video_debug", enabled);
    }

    public static boolean isChooseBrowser() {
        return getPrefs().getBoolean("sp_debug_choose_browser", false);
    }

    public static void setChooseBrowser(boolean enabled) {
        putBoolean("sp_debug_choose_browser", enabled);
    }

    public static boolean isWifiPortalCheck() {
        return getPrefs().getBoolean("sp_debug_wifi_portal_check", false);
    }

    public static void setWifiPortalCheck(boolean enabled) {
        putBoolean("sp_debug_wifi_portal_check", enabled);
    }

    public static boolean isHookCgi() {
        return getPrefs().getBoolean("sp_debug_hook_cgi", false);
    }

    public static void setHookCgi(boolean enabled) {
        putBoolean("sp_debug_hook_cgi", enabled);
    }

    public static boolean isNoUserModel() {
        return getPrefs().getBoolean("sp_debug_no_user_model", false);
    }

    public static void setNoUserModel(boolean enabled) {
        putBoolean("sp_debug_no_user_model", enabled);
    }

    public static boolean isRssDebugDetail() {
        return getPrefs().getBoolean("sp_debug_rss_debug_detail", false);
    }

    public static void setRssDebugDetail(boolean enabled) {
        putBoolean("sp_debug_rss_debug_detail", enabled);
    }

    public static boolean isStethoEnabled() {
        return getPrefs().getBoolean("sp_debug_stetho_enabled", false);
    }

    public static void setStethoEnabled(boolean enabled) {
        putBoolean("sp_debug_stetho_enabled", enabled);
    }

    public static boolean isHighFreqVisualNotify() {
        return getPrefs().getBoolean("sp_debug_high_freq_visual_notify", false);
    }

    public static void setHighFreqVisualNotify(boolean enabled) {
        putBoolean("sp_debug_high_freq_visual_notify", enabled);
    }

    public static boolean isChuckEnabled() {
        return getPrefs().getBoolean("sp_debug_chuck_enabled", false);
    }

    public static void setChuckEnabled(boolean enabled) {
        putBoolean("sp_debug_chuck_enabled", enabled);
    }

    public static boolean isDurationEnabled() {
        return getPrefs().getBoolean("sp_debug_duration_enabled", false);
    }

    public static void setDurationEnabled(boolean enabled) {
        putBoolean("sp_debug_duration_enabled", enabled);
    }

    public static boolean isBossRecordEnabled() {
        return getPrefs().getBoolean("sp_debug_boss_record_enabled", false);
    }

    public static void setBossRecordEnabled(boolean enabled) {
        putBoolean("sp_debug_boss_record_enabled", enabled);
    }

    public static boolean isHierarchyViewEnabled() {
        return getPrefs().getBoolean("sp_debug_hierarchy_view_enabled", false);
    }

    public static void setHierarchyViewEnabled(boolean enabled) {
        putBoolean("sp_debug_hierarchy_view_enabled", enabled);
    }

    public static boolean isPagePreviewEnabled() {
        return getPrefs().getBoolean("sp_debug_page_preview_enabled", false);
    }

    public static void setPagePreviewEnabled(boolean enabled) {
        putBoolean("sp_debug_page_preview_enabled", enabled);
    }

    public static boolean isRdmUpgradeEnabled() {
        return getPrefs().getBoolean("sp_debug_rdm_upgrade_enabled", false);
    }

    public static void setRdmUpgradeEnabled(boolean enabled) {
        putBoolean("sp_debug_rdm_upgrade_enabled", enabled);
    }

    public static boolean isSplashAdEnabled() {
        return getPrefs().getBoolean("sp_debug_splash_ad_enabled", false);
    }

    public static void setSplashAdEnabled(boolean enabled) {
        putBoolean("sp_debug_splash_ad_enabled", enabled);
    }

    public static boolean isLocalSplash() {
        return getPrefs().getBoolean("sp_debug_local_splash", false);
    }

    public static void setLocalSplash(boolean enabled) {
        putBoolean("sp_debug_local_splash", enabled);
    }

    public static boolean isDebugInfoEnabled() {
        return getPrefs().getBoolean("sp_debug_debug_info_enabled", false);
    }

    public static void setDebugInfoEnabled(boolean enabled) {
        putBoolean("sp_debug_debug_info_enabled", enabled);
    }

    public static boolean isInsertInfoToTitle() {
        return getPrefs().getBoolean("sp_debug_insert_info_to_title", false);
    }

    public static void setInsertInfoToTitle(boolean enabled) {
        putBoolean("sp_debug_insert_info_to_title", enabled);
    }

    public static boolean isChannelListUiDebug() {
        return getPrefs().getBoolean("sp_debug_channel_list_ui_debug", false);
    }

    public static void setChannelListUiDebug(boolean enabled) {
        putBoolean("sp_debug_channel_list_ui_debug", enabled);
    }

    public static boolean isRandomLocation() {
        return getPrefs().getBoolean("sp_debug_random_location", false);
    }

    public static void setRandomLocation(boolean enabled) {
        putBoolean("sp_debug_random_location", enabled);
    }

    public static boolean isImageDetailEndRecommend() {
        return getPrefs().getBoolean("sp_debug_image_detail_end_recommend", false);
    }

    public static void setImageDetailEndRecommend(boolean enabled) {
        putBoolean("sp_debug_image_detail_end_recommend", enabled);
    }

    public static boolean isOpenDetailWithNewAnimation() {
        return getPrefs().getBoolean("sp_debug_open_detail_with_new_animation", false);
    }

    public static void setOpenDetailWithNewAnimation(boolean enabled) {
        putBoolean("sp_debug_open_detail_with_new_animation", enabled);
    }

    public static boolean isShowOmgInfo() {
        return getPrefs().getBoolean("sp_debug_show_omg_info", false);
    }

    public static void setShowOmgInfo(boolean enabled) {
        putBoolean("sp_debug_show_omg_info", enabled);
    }

    public static boolean isSharppEnabled() {
        return getPrefs().getBoolean("sp_debug_sharpp_enabled", false);
    }

    public static void setSharppEnabled(boolean enabled) {
        putBoolean("sp_debug_sharpp_enabled", enabled);
    }

    public static boolean isSharppFootPrint() {
        return getPrefs().getBoolean("sp_debug_sharpp_foot_print", false);
    }

    public static void setSharppFootPrint(boolean enabled) {
        putBoolean("sp_debug_sharpp_foot_print", enabled);
    }

    public static boolean isSharppTestServer() {
        return getPrefs().getBoolean("sp_debug_sharpp_test_server", false);
    }

    public static void setSharppTestServer(boolean enabled) {
        putBoolean("sp_debug_sharpp_test_server", enabled);
    }

    public static boolean isSimulateNewUser() {
        return getPrefs().getBoolean("sp_debug_simulate_new_user", false);
    }

    public static void setSimulateNewUser(boolean enabled) {
        putBoolean("sp_debug_simulate_new_user", enabled);
    }

    public static boolean isUploadTapdWhenShake() {
        return getPrefs().getBoolean("sp_debug_upload_tapd_when_shake", false);
    }

    public static void setUploadTapdWhenShake(boolean enabled) {
        putBoolean("sp_debug_upload_tapd_when_shake", enabled);
    }

    public static boolean isDailyLimitEnabled() {
        return getPrefs().getBoolean("sp_debug_daily_limit_enabled", false);
    }

    public static void setDailyLimitEnabled(boolean enabled) {
        putBoolean("sp_debug_daily_limit_enabled", enabled);
    }

    public static boolean isDebugIpPortEnabled() {
        return getPrefs().getBoolean("sp_debug_debug_ip_port_enabled", false);
    }

    public static void setDebugIpPortEnabled(boolean enabled) {
        putBoolean("sp_debug_debug_ip_port_enabled", enabled);
    }

    public static String getGetNewsSource() {
        return getPrefs().getString("sp_debug_get_news_source", "");
    }

    public static void setGetNewsSource(String value) {
        putString("sp_debug_get_news_source", value);
    }

    public static String getSearchSource() {
        return getPrefs().getString("sp_debug_search_source", "");
    }

    public static void setSearchSource(String value) {
        putString("sp_debug_search_source", value);
    }

    public static String getH5TabUrl() {
        return getPrefs().getString("sp_debug_h5_tab_url", "");
    }

    public static void setH5TabUrl(String value) {
        putString("sp_debug_h5_tab_url", value);
    }

    public static String getIpAndPort() {
        return getPrefs().getString("sp_debug_ip_and_port", "");
    }

    public static void setIpAndPort(String value) {
        putString("sp_debug_ip_and_port", value);
    }

    public static String getDebugIpPort() {
        return getPrefs().getString("sp_debug_debug_ip_port", "");
    }

    public static void setDebugIpPort(String value) {
        putString("sp_debug_debug_ip_port", value);
    }

    public static String getDebugIpPortCgi() {
        return getPrefs().getString("sp_debug_debug_ip_port_cgi", "");
    }

    public static void setDebugIpPortCgi(String value) {
        putString("sp_debug_debug_ip_port_cgi", value);
    }

    public static String getHookCgiNames() {
        return getPrefs().getString("sp_debug_hook_cgi_names", "");
    }

    public static void setHookCgiNames(String value) {
        putString("sp_debug_hook_cgi_names", value);
    }

    public static String getFakeImei() {
        return getPrefs().getString("sp_debug_fake_imei", "");
    }

    public static void setFakeImei(String value) {
        putString("sp_debug_fake_imei", value);
    }

    public static String getRandomCityCode() {
        return getPrefs().getString("sp_debug_random_city_code", "");
    }

    public static void setRandomCityCode(String value) {
        putString("sp_debug_random_city_code", value);
    }

    public static int getSplashAdType() {
        return getPrefs().getInt("sp_debug_splash_ad_type", 0);
    }

    public static void setSplashAdType(int value) {
        putInt("sp_debug_splash_ad_type", value);
    }

    public static int getListStyle() {
        return getPrefs().getInt("sp_debug_list_style", 0);
    }

    public static void setListStyle(int value) {
        putInt("sp_debug_list_style", value);
    }

    public static int getRdmNoCache() {
        return getPrefs().getInt("sp_debug_rdm_no_cache", 0);
    }

    public static void setRdmNoCache(int value) {
        putInt("sp_debug_rdm_no_cache", value);
    }

    public static int getChromeVersion() {
        return getPrefs().getInt("sp_debug_chrome_version", 0);
    }

    public static void setChromeVersion(int value) {
        putInt("sp_debug_chrome_version", value);
    }
}
