/*
 * Static accessors that read and write app settings as key-value pairs. Most of them use the
 * "sp_config" store that getConfigPrefs gets from MmkvPreferenceManager. Share ids and times, RSS
 * bundle values and RSS feedback-view values use platform SharedPreferences files opened on the
 * application from AppGlobals, and two values go through PrefUtils. Each setter opens an editor,
 * puts or removes one key, then hands the editor to commitEditor or to an inline copy of its
 * API-level check. Debug switches are not stored here; they come from a DebugHelperService looked
 * up in AppManifest, most of them only when DeviceUtils2 reports a debuggable build.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PrefUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Has no fields. Each call looks up its store again, and every value lives in persistent storage,
 * so there is no in-memory copy here to keep in step with writes.
 */
public class ConfigPrefs {
    /**
     * Reads the platform "sp_share" file, not the config store. It returns -1 until
     * setLastEnhancedShareId has written a value.
     */
    public static int getLastEnhancedShareId() {
        return AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE).getInt("sp_last_enhanced_share_id", -1);
    }

    public static int getConfigInt(String key) {
        // An absent key and a stored 0 both return 0. Use getConfigIntOrDefault when 0 is a real
        // value that must be told apart from a missing one.
        return getConfigPrefs().getInt(key, 0);
    }

    public static int getConfigIntOrDefault(String key, int defaultValue) {
        // The caller's default applies only when the key is absent; a stored value wins, even a
        // stored 0.
        return getConfigPrefs().getInt(key, defaultValue);
    }

    public static long getConfigPhoneMem() {
        // Returns 0 until setConfigPhoneMem has stored a value under the same key.
        return getConfigPrefs().getLong("config_phone_mem", 0);
    }

    public static long getConfigLong(String key) {
        return getConfigPrefs().getLong(key, 0);
    }

    public static SharedPreferences getConfigPrefs() {
        // This is the store behind nearly every accessor here. It is fetched from
        // MmkvPreferenceManager with mode 0 on each call rather than kept in a field.
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_config", 0);
    }

    public static DebugHelperService getDebugHelperService() {
        // Queried anew on each call and may be null, which is why every debug check below tests
        // for null before using it.
        return AppManifest.getInstance().queryService(DebugHelperService.class);
    }

    public static Long getInitTime() {
        // The primitive default 0 is boxed, so this Long is never null. A value of 0 means no init
        // time was stored.
        return getConfigPrefs().getLong("sp_init_time", 0);
    }

    public static String getImei() {
        // Reads the "config_imei_v2" key that setImei writes; an empty string means nothing is
        // stored.
        return getConfigPrefs().getString("config_imei_v2", "");
    }

    public static String getConfigString(String key) {
        return getConfigPrefs().getString(key, "");
    }

    public static void clearSilentDownload() {
        Editor ed = getConfigPrefs().edit();
        ed.remove("silent_download");
        // Makes the same API-level choice as commitEditor, written inline: below Gingerbread the
        // editor has only commit, otherwise apply is used.
        if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
            ed.commit();
        } else {
            ed.apply();
        }
    }

    public static void setSilentDownload(int silentDownload) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("silent_download", silentDownload);
        if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
            ed.commit();
        } else {
            ed.apply();
        }
    }

    public static void setConfigPhoneMem(long phoneMem) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("config_phone_mem", phoneMem);
        if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
            ed.commit();
        } else {
            ed.apply();
        }
    }

    /**
     * Ends an edit for the setters here. Editor.apply exists from Gingerbread (API 9) on. It
     * updates the in-memory values at once and writes to disk in the background without reporting
     * failure. On older systems commit is used instead; it writes synchronously and returns a
     * result, which is dropped here.
     */
    public static void commitEditor(Editor ed) {
        if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
            ed.commit();
        } else {
            ed.apply();
        }
    }

    public static boolean isSharpPForceEnabled() {
        // All three must hold: a debuggable build per DeviceUtils2, a service, and its flag. On a
        // non-debuggable build the first test short-circuits and the service is never looked up.
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null || !getDebugHelperService().isForceEnableSharpP()) {
            return false;
        }
        return true;
    }

    public static void setChannelDirectExposureTime(Long last) {
        Editor ed = getConfigPrefs().edit();
        // putLong takes a primitive, so a null Long is unboxed here and throws
        // NullPointerException before anything is written.
        ed.putLong("channel_direct_exposure_time", last);
        commitEditor(ed);
    }

    public static void setImei(String imei) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("config_imei_v2", imei);
        // Calls commit directly instead of commitEditor, so the write is synchronous on every API
        // level. Its boolean result is ignored.
        ed.commit();
    }

    public static void setConfigInt(String key, int val) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt(key, val);
        commitEditor(ed);
    }

    public static void setConfigLong(String key, long val) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong(key, val);
        commitEditor(ed);
    }

    public static void setConfigString(String key, String val) {
        Editor ed = getConfigPrefs().edit();
        ed.putString(key, val);
        commitEditor(ed);
    }

    public static void setConfigBoolean(String key, boolean val) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean(key, val);
        commitEditor(ed);
    }

    public static void setRssLoginAlert(boolean loginAlert) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("sp_rss_login_alert", loginAlert);
        commitEditor(ed);
    }

    public static boolean hasRemoteConfig() {
        // Checks presence in the remote store, so a stored empty string still counts as present,
        // even though getRemoteConfig returns empty in both cases.
        return getRemoteConfigPrefs().contains("remote_config");
    }

    public static boolean isSharpPFootprintEnabled() {
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null || !getDebugHelperService().isEnableSharpPFootprint()) {
            return false;
        }
        return true;
    }

    public static boolean getConfigBoolean(String key) {
        // An absent key returns false, and the boolean getters built on this method share that
        // default.
        return getConfigPrefs().getBoolean(key, false);
    }

    public static boolean getConfigBooleanOrDefault(String key, boolean defaultValue) {
        return getConfigPrefs().getBoolean(key, defaultValue);
    }

    public static String getGameInfoVersion() {
        // Versions are strings here and default to "0" rather than empty. The activity, present,
        // theme, RSS channel, focus list and qa versions do the same, while getNewsVersion
        // defaults to empty.
        return getConfigPrefs().getString("game_info_version", "0");
    }

    public static void setActivityOneVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("activity_one_version", version);
        commitEditor(ed);
    }

    public static boolean isKingCard() {
        // Reads the flag that setKingcard writes; it is false when never set.
        return getConfigBoolean("is_kingcard");
    }

    public static boolean shouldShowNotKingcard() {
        return getConfigBoolean("should_show_not_kingcard");
    }

    public static int getRecommendShowTime() {
        // Defaults to 20, not 0, when setRecommendShowTime has never run.
        return getConfigPrefs().getInt("recommend_show_time", 20);
    }

    public static long getRssCheckTime() {
        return getConfigPrefs().getLong("sp_rss_check_time", 0);
    }

    public static long getRssBundleLong(String key) {
        // Uses a separate platform file, "sp_rss_bundle", opened on each call. Keys are chosen by
        // the caller and pair with setRssBundleLong.
        return AppGlobals.getApplication().getSharedPreferences("sp_rss_bundle", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static SharedPreferences getRemoteConfigPrefs() {
        // Opens the same "sp_config" name as getConfigPrefs but passes mode 4 instead of 0 to
        // getSharedPreferences2. The "remote_config" key is read and written only through this
        // accessor.
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_config", 4);
    }

    public static String getImsi() {
        return getConfigPrefs().getString("config_imsi", "");
    }

    public static String getChannelVersionHead(String channelId) {
        // The channel id is appended with no separator: id "news" gives key
        // "channel_version_headnews". A null id gives the suffix "null".
        return getConfigPrefs().getString("channel_version_head" + channelId, "");
    }

    public static void clearSplashPicShowCount() {
        Editor ed = getConfigPrefs().edit();
        ed.remove("splash_pic_show_count");
        if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD) {
            ed.commit();
        } else {
            ed.apply();
        }
    }

    public static void setLastShareId(int lastShareId) {
        Editor ed = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE).edit();
        // Writes "sp_last_share_id" in the "sp_share" file, a different key from the enhanced
        // share id.
        ed.putInt("sp_last_share_id", lastShareId);
        commitEditor(ed);
    }

    public static void setUpdateTime(long updateTime) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("updata_time", updateTime);
        commitEditor(ed);
    }

    public static void setImsi(String imsi) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("config_imsi", imsi);
        commitEditor(ed);
    }

    public static void setRssBundleLong(String key, long val) {
        Editor ed = AppGlobals.getApplication().getSharedPreferences("sp_rss_bundle", Context.MODE_PRIVATE).edit();
        ed.putLong(key, val);
        commitEditor(ed);
    }

    public static void setRecommendLastTime(String time, String channelId) {
        Editor ed = getConfigPrefs().edit();
        // Uses the same key scheme as getRecommendLastTime, with the channel id appended directly.
        ed.putString("sp_recommend_last_time" + channelId, time);
        commitEditor(ed);
        // After this store's edit is committed or applied, the time and channel id are also passed
        // to RecommendRefreshPrefs.
        RecommendRefreshPrefs.setLastRefreshTime(time, channelId);
    }

    public static boolean isRssDebugEnabled() {
        // Has no DeviceUtils2.isDebuggable test; the service and its flag alone decide.
        if (getDebugHelperService() == null || !getDebugHelperService().getNeedRssDebug()) {
            return false;
        }
        return true;
    }

    public static void setRssFirstRssMedia(boolean show) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("sp_rss_first_rss_media", show);
        commitEditor(ed);
    }

    public static boolean shouldShowCheckUpdate() {
        // Returns true until setShowCheckUpdate stores false.
        return getConfigPrefs().getBoolean("sp_show_check_update", true);
    }

    public static String getActivityTwoVersion() {
        return getConfigPrefs().getString("activity_two_version", "0");
    }

    public static void setPresentOneVersion(String presentOneVersion) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("present_one_version", presentOneVersion);
        commitEditor(ed);
    }

    public static boolean isOmgInfoDebugEnabled() {
        if (getDebugHelperService() == null || !getDebugHelperService().getNeedOmgInfoDebug()) {
            return false;
        }
        return true;
    }

    public static boolean isFirstListRequestNewInstall() {
        // An absent key reads as true; setFirstListRequestNewInstall(false) turns it off.
        return getConfigBooleanOrDefault("is_first_list_request_new_install", true);
    }

    public static int getVideoGuideShowTime() {
        return getConfigPrefs().getInt("video_guid_show_time", 0);
    }

    public static long getBottomShareTime() {
        // Share timing lives in the "sp_share" file and is written by setBottomShareTime.
        return AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE).getLong("sp_bottom_share_time", 0);
    }

    public static long getRssFeedbackViewLong(String key) {
        // Uses a separate platform file, "sp_rss_feedback_view", with caller-chosen keys that pair
        // with setRssFeedbackViewLong.
        return AppGlobals.getApplication().getSharedPreferences("sp_rss_feedback_view", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static boolean isVideoPreloadEnabled() {
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null || !getDebugHelperService().getUseVideoPreload()) {
            return false;
        }
        return true;
    }

    public static String getImsiHistory() {
        // A comma-separated list kept by appendImsiHistory, oldest entry first.
        return getConfigPrefs().getString("config_imsi_history", "");
    }

    public static String getRecommendLastTime(String channelId) {
        return getConfigPrefs().getString("sp_recommend_last_time" + channelId, "");
    }

    public static void clearPluginBindExtinfo() {
        Editor ed = getConfigPrefs().edit();
        ed.remove("sp_key_plugin_bind_extinfo");
        commitEditor(ed);
    }

    public static void setLastEnhancedShareId(int lastShareId) {
        Editor ed = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE).edit();
        ed.putInt("sp_last_enhanced_share_id", lastShareId);
        commitEditor(ed);
    }

    public static boolean isVideoDefinitionEnabled() {
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null || !getDebugHelperService().getUseVideoDefinition()) {
            return false;
        }
        return true;
    }

    public static void setRssCheckTime(long time) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("sp_rss_check_time", time);
        commitEditor(ed);
    }

    /**
     * Appends one entry to the comma-separated IMSI history. It skips the entry when it equals the
     * latest one and keeps at most ten entries. For example, "a,b" plus "c" gives "a,b,c", and
     * "a,b" plus "b" leaves the history unchanged. But "a,b" plus "a" gives "a,b,a", because only
     * the last entry is compared.
     */
    public static void appendImsiHistory(String imsi) {
        // An empty or null value is recorded as "0", so no entry is ever empty.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "0";
        }
        String imsis = getImsiHistory();
        // With no history, the value alone becomes the whole stored string.
        if (!TextUtils.isEmpty(imsis)) {
            String[] arrImsi = imsis.split(",");
            // A stored string made only of commas splits to no elements. Then this check fails and
            // the new value replaces the string.
            if (arrImsi.length != 0) {
                if (arrImsi[arrImsi.length - 1].equals(imsi)) {
                    return;
                }
                if (arrImsi.length < 10) {
                    imsi = imsis + "," + imsi;
                } else {
                    // At ten or more entries, the first entry and its comma are cut off before
                    // appending. With "1,2,...,10" plus "11", arrImsi[0] is "1", substring(2)
                    // gives "2,...,10", and the result is "2,...,11".
                    imsi = imsis.substring(arrImsi[0].length() + 1) + "," + imsi;
                }
            }
        }
        Editor ed = getConfigPrefs().edit();
        ed.putString("config_imsi_history", imsi);
        commitEditor(ed);
    }

    public static void setRssFeedbackViewLong(String key, long val) {
        Editor ed = AppGlobals.getApplication().getSharedPreferences("sp_rss_feedback_view", Context.MODE_PRIVATE).edit();
        ed.putLong(key, val);
        commitEditor(ed);
    }

    public static void setShowCheckUpdate(boolean show) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("sp_show_check_update", show);
        commitEditor(ed);
    }

    public static boolean getAppStartFlag() {
        return getConfigPrefs().getBoolean("app_start_flag", true);
    }

    public static String getKingCardImsiSet() {
        return getConfigString("king_card_imsi_set");
    }

    public static String getActivityOneVersion() {
        return getConfigPrefs().getString("activity_one_version", "0");
    }

    public static void setActivityTwoVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("activity_two_version", version);
        commitEditor(ed);
    }

    public static boolean isNotWifiPicMode() {
        return getConfigBoolean("not_wifi_pic_mode");
    }

    public static int getQaSum() {
        return getConfigPrefs().getInt("qa_sum", 0);
    }

    /**
     * Read through PrefUtils rather than getConfigPrefs. -1 means no notice time has been
     * recorded.
     */
    public static long getLastNoticeTime() {
        return PrefUtils.getLong6(AppGlobals.getApplication(), "sp_last_notice_time", -1);
    }

    public static String getRemoteConfig() {
        // Returns empty when the key is absent; use hasRemoteConfig to tell an absent key from a
        // stored empty string.
        return getRemoteConfigPrefs().getString("remote_config", "");
    }

    public static int getLastOsVersion() {
        // A value of 0 means saveOsVersion has never run. Compare with VERSION.SDK_INT to see
        // whether the API level changed since the last save.
        return getConfigPrefs().getInt("KEY_OS_VER_LAST", 0);
    }

    public static void setRecommendShowTime(int time) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("recommend_show_time", time);
        commitEditor(ed);
    }

    public static void setBottomShareTime(long bottomShareTime) {
        Editor ed = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE).edit();
        ed.putLong("sp_bottom_share_time", bottomShareTime);
        commitEditor(ed);
    }

    public static void saveOsVersion() {
        Editor ed = getConfigPrefs().edit();
        // Stores the current API level under the key that getLastOsVersion reads.
        ed.putInt("KEY_OS_VER_LAST", VERSION.SDK_INT);
        commitEditor(ed);
    }

    public static void setRemoteConfig(String encodeBase64Content) {
        Editor ed = getRemoteConfigPrefs().edit();
        // The string is stored exactly as given; no encoding or decoding happens in this class.
        ed.putString("remote_config", encodeBase64Content);
        commitEditor(ed);
    }

    public static void setNewsSearchHistory(String history) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("news_search_history_data", history);
        commitEditor(ed);
    }

    public static void setAppStartFlag(boolean flag) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("app_start_flag", flag);
        commitEditor(ed);
    }

    public static boolean isFirstSetLocation() {
        return getConfigPrefs().getBoolean("first_set_location", true);
    }

    public static String getThemeInfoVersion() {
        return getConfigPrefs().getString("theme_info_version", "0");
    }

    public static void setVideoAutoPlayFlag(String s) {
        Editor ed = getConfigPrefs().edit();
        // Empty or null is stored as "-1", the same value getVideoAutoPlayFlag returns for an
        // absent key, so both cases read alike.
        if (TextUtils.isEmpty(s)) {
            s = "-1";
        }
        ed.putString("video_auto_play_flag", s);
        commitEditor(ed);
    }

    public static boolean hasShownInterestSelectionPage() {
        return getConfigBooleanOrDefault("has_shown_interest_selection_page", false);
    }

    public static void setFirstSetLocation(boolean flag) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("first_set_location", flag);
        commitEditor(ed);
    }

    public static void setVideoGuideShowTime(int time) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("video_guid_show_time", time);
        commitEditor(ed);
    }

    public static void setKkvideoSubTipsTimestamp(long time) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("sp_kkvideo_sub_tips_timestamp", time);
        commitEditor(ed);
    }

    public static long getKkvideoSubTipsTimestamp() {
        // An absent key returns the current time, so a caller measuring time since this timestamp
        // gets about zero until a value is stored.
        return getConfigPrefs().getLong("sp_kkvideo_sub_tips_timestamp", System.currentTimeMillis());
    }

    public static String getNewsSearchHistory() {
        return getConfigPrefs().getString("news_search_history_data", "");
    }

    public static void resetDoubleClickRefresh() {
        // Stores the current time under "double_click_refresh_", which getDoubleClickRefreshTime
        // reads back.
        setConfigLong("double_click_refresh_", System.currentTimeMillis());
    }

    public static String getPresentOneVersion() {
        return getConfigPrefs().getString("present_one_version", "0");
    }

    public static void setThemeInfoVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("theme_info_version", version);
        commitEditor(ed);
    }

    public static boolean isFirstOpenDetailPage() {
        return getConfigBooleanOrDefault("is_first_open_detail_page", true);
    }

    public static int getKkvideoSubTipsShowCount() {
        return getConfigPrefs().getInt("sp_kkvideo_sub_tips_showcount", 0);
    }

    public static long getLastPushBoxTime() {
        return getConfigPrefs().getLong("sp_last_push_box_time", 0);
    }

    public static String getNewsVersion() {
        return getConfigPrefs().getString("sp_news_version", "");
    }

    public static void setQaSum(int qaSum) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("qa_sum", qaSum);
        commitEditor(ed);
    }

    public static void setInitTime(long initTime) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("sp_init_time", initTime);
        commitEditor(ed);
    }

    public static void removeKey(String key) {
        // Removes any key of the config store, after which its getter returns its default again.
        // Keys in "sp_share", the RSS files or PrefUtils are not affected.
        Editor ed = getConfigPrefs().edit();
        ed.remove(key);
        commitEditor(ed);
    }

    public static void setLocationCanLocation(boolean canLocation) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("location_item_can_location", canLocation);
        commitEditor(ed);
    }

    public static String getLogUploadKey() {
        return getConfigString("log_upload_key");
    }

    public static void setKingCardImsiSet(String imsiSet) {
        // Kept as a single string under "king_card_imsi_set"; nothing is parsed here.
        setConfigString("king_card_imsi_set", imsiSet);
    }

    public static int getLastLoginGuideShowTimeTotally() {
        return getConfigPrefs().getInt("last_login_guide_show_time_totally", 0);
    }

    public static long getLastTurnOffPushTime() {
        return getConfigPrefs().getLong("sp_last_turn_off_push_time", 0);
    }

    public static String getRssChannelVersion() {
        return getConfigPrefs().getString("sp_rss_channel_version", "0");
    }

    public static void setMarkLongClickSlop(int slop) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("sp_mark_long_click_slop", slop);
        commitEditor(ed);
    }

    public static void setLastPushBoxTime(long time) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("sp_last_push_box_time", time);
        commitEditor(ed);
    }

    public static void setNewsVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("sp_news_version", version);
        commitEditor(ed);
    }

    public static boolean isMemoryLeakPromptEnabled() {
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null || !getDebugHelperService().getPromptMemoryLeak()) {
            return false;
        }
        return true;
    }

    public static void setHideTop(boolean isHide) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("sp_is_hide_top", isHide);
        commitEditor(ed);
    }

    public static boolean isChannelListDebugEnabled() {
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null || !getDebugHelperService().isOpenChannelListDebug()) {
            return false;
        }
        return true;
    }

    public static int getKingcardTlTipsTime() {
        // An absent key reads as 0 through getConfigInt.
        return getConfigInt("kingcard_tl_tips_time");
    }

    public static long getLoginGuideCheckTimestamp() {
        return getConfigPrefs().getLong("last_check_should_show_login_guide_timestamp", 0);
    }

    public static String getRssCoverParam() {
        return getConfigPrefs().getString("sp_rss_cover_param", "");
    }

    public static void setRssChannelVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("sp_rss_channel_version", version);
        commitEditor(ed);
    }

    public static void setKkvideoBackToHome(boolean b) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("sp_kkvideo_back_to_home", b);
        commitEditor(ed);
    }

    public static void setKkvideoSubTipsShowCount(int kkvideoTipsShowCount) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("sp_kkvideo_sub_tips_showcount", kkvideoTipsShowCount);
        commitEditor(ed);
    }

    public static void setLastTurnOffPushTime(long turnOffPushTime) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("sp_last_turn_off_push_time", turnOffPushTime);
        commitEditor(ed);
    }

    public static boolean isVideoDebugEnabled() {
        // Uses the service's own isDebuggableOrRdm instead of DeviceUtils2 and looks the service
        // up as many as three times. Any null or false result ends the check.
        return getDebugHelperService() != null && getDebugHelperService().isDebuggableOrRdm() && getDebugHelperService().getUseVideoDebug();
    }

    public static long getLastLoginGuideShowTimestamp() {
        return getConfigPrefs().getLong("last_login_guide_show_timestamp", 0);
    }

    public static String getRssStarCoverParam() {
        return getConfigPrefs().getString("sp_rss_star_cover_param", "");
    }

    public static void setLoginGuideShowTimeTotally(int showTimeTotally) {
        Editor ed = getConfigPrefs().edit();
        ed.putInt("last_login_guide_show_time_totally", showTimeTotally);
        commitEditor(ed);
    }

    public static void setLoginGuideCheckTimestamp(long timeStamp) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("last_check_should_show_login_guide_timestamp", timeStamp);
        commitEditor(ed);
    }

    public static void setUuid(String uuid) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("sp_uuid", uuid);
        commitEditor(ed);
    }

    public static boolean isRdmUpgrade() {
        // Like the RSS and OmgInfo checks, this has no DeviceUtils2 test; only the service and its
        // flag decide.
        if (getDebugHelperService() == null || !getDebugHelperService().getRdmUpgrade()) {
            return false;
        }
        return true;
    }

    public static void setUserActiveIntKkvideo(boolean b) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("sp_user_active_int_kkvideo", b);
        commitEditor(ed);
    }

    public static long getKingcardTlTipsLastShowTime() {
        return getConfigLong("kingcard_tl_tips_last_show_time");
    }

    public static String getUuid() {
        // The plain "sp_uuid" key is separate from "sp_global_uuid", and setUuid writes it without
        // an emptiness check.
        return getConfigPrefs().getString("sp_uuid", "");
    }

    public static void setKingcardTlTipsTime(int tlTipsTime) {
        setConfigInt("kingcard_tl_tips_time", tlTipsTime);
    }

    public static long getLastStartTime() {
        return getConfigPrefs().getLong("last_start_time", 0);
    }

    public static void setLoginGuideShowTimestamp(long timeStamp) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("last_login_guide_show_timestamp", timeStamp);
        commitEditor(ed);
    }

    public static void setGlobalUuid(String guid) {
        SharedPreferences sp = getConfigPrefs();
        // A null or empty id is ignored, so this setter never clears an existing global uuid.
        if (guid != null && guid.length() != 0) {
            Editor ed = sp.edit();
            ed.putString("sp_global_uuid", guid);
            commitEditor(ed);
        }
    }

    public static long getKingCardRecordTime() {
        return getConfigLong("king_card_record_time");
    }

    public static void setShowDiscoverCardInRecommend(boolean s) {
        Editor ed = getConfigPrefs().edit();
        ed.putBoolean("value_show_discover_card_in_recommend_list", s);
        commitEditor(ed);
    }

    public static String getGlobalUuid() {
        // Stays empty until setGlobalUuid receives a non-empty id.
        return getConfigPrefs().getString("sp_global_uuid", "");
    }

    public static String getMyNewsDataSrc2() {
        // Returns empty when the build is not debuggable or there is no service. Otherwise the
        // service's value is returned as is, with no substitute for null or empty.
        if (!DeviceUtils2.isDebuggable() || getDebugHelperService() == null) {
            return "";
        }
        return getDebugHelperService().getMyNewsDataSrc();
    }

    public static void setLastStartTime(long lastStartTime) {
        Editor ed = getConfigPrefs().edit();
        ed.putLong("last_start_time", lastStartTime);
        commitEditor(ed);
    }

    public static void setKingcardTlTipsLastShowTime(long time) {
        setConfigLong("kingcard_tl_tips_last_show_time", time);
    }

    public static String getLocalChannelListLocation() {
        return getConfigPrefs().getString("local_chllist_location", "");
    }

    public static void setLocalChannelListLocation(String location) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("local_chllist_location", location);
        commitEditor(ed);
    }

    public static void setKingcard(boolean status) {
        setConfigBoolean("is_kingcard", status);
    }

    public static long getPendantShowTime() {
        return getConfigLong("pendant_show_time");
    }

    /**
     * Stored through PrefUtils, not through getConfigPrefs. getLocationChangeTimes and
     * setLocationChangeTimes must stay paired.
     */
    public static String getLocationChangeTimes() {
        return PrefUtils.getString9(AppGlobals.getApplication(), "sp_location_change_times", "");
    }

    public static void setLocationChangeTimes(String time) {
        PrefUtils.putString(AppGlobals.getApplication(), "sp_location_change_times", time);
    }

    public static void setPendantShowTime(long showTime) {
        setConfigLong("pendant_show_time", showTime);
    }

    public static void setShouldShowNotKingcard(boolean shouldShow) {
        setConfigBoolean("should_show_not_kingcard", shouldShow);
    }

    public static void setFocusListVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("focus_list_version", version);
        commitEditor(ed);
    }

    public static void setNotWifiPicMode(boolean hasReadNetWarn) {
        setConfigBoolean("not_wifi_pic_mode", hasReadNetWarn);
    }

    public static boolean isHideTop() {
        // Reads the flag that setHideTop writes; it is false when absent.
        return getConfigPrefs().getBoolean("sp_is_hide_top", false);
    }

    public static long getDoubleClickRefreshTime() {
        return getConfigLong("double_click_refresh_");
    }

    public static String getFocusListVersion() {
        return getConfigPrefs().getString("focus_list_version", "0");
    }

    public static void setQaVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("qa_version", version);
        commitEditor(ed);
    }

    public static void setFirstListRequestNewInstall(boolean isFirstList) {
        setConfigBoolean("is_first_list_request_new_install", isFirstList);
    }

    public static String getQaVersion() {
        return getConfigPrefs().getString("qa_version", "0");
    }

    public static void addRssDislikeId(String oldId) {
        // A null id is ignored. Membership is tested against the comma-split list, so each id is
        // appended only once.
        if (oldId != null) {
            SharedPreferences configPrefs = getConfigPrefs();
            String oldCustomerIds = configPrefs.getString("rss_dislike_ids", "");
            if (!Arrays.asList(oldCustomerIds.split(",")).contains(oldId)) {
                // Starting from an empty store, "".split gives one empty element, so the first id
                // x is stored as ",x" with a leading comma. For the same reason, an empty id is
                // seen as already present and is never added.
                String newId = oldCustomerIds + "," + oldId;
                Editor editor = configPrefs.edit();
                editor.putString("rss_dislike_ids", newId);
                commitEditor(editor);
            }
        }
    }

    public static void setFirstOpenDetailPage(boolean b) {
        setConfigBoolean("is_first_open_detail_page", b);
    }

    public static String getVideoAutoPlayFlag() {
        // Defaults to "-1", the same value setVideoAutoPlayFlag stores for empty input.
        return getConfigPrefs().getString("video_auto_play_flag", "-1");
    }

    public static void setLogUploadKey(String key) {
        setConfigString("log_upload_key", key);
    }

    public static boolean isInterestGuideEligible() {
        return getConfigBooleanOrDefault("is_interest_guide_eligible", false);
    }

    public static String getRssDislikeIds() {
        return getConfigPrefs().getString("rss_dislike_ids", "");
    }

    public static void setHasShownInterestSelectionPage(boolean b) {
        setConfigBoolean("has_shown_interest_selection_page", b);
    }

    public static String getPhotoShowType() {
        // Unlike setVideoAutoPlayFlag, setPhotoShowType stores empty input as given, so only an
        // absent key yields "-1".
        return getConfigPrefs().getString("photo_show_type", "-1");
    }

    public static void setPhotoShowType(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("photo_show_type", version);
        commitEditor(ed);
    }

    public static boolean isKkvideoBackToHome() {
        return getConfigPrefs().getBoolean("sp_kkvideo_back_to_home", false);
    }

    public static void setOldAdcode(String adcode) {
        // Exceptions from getting or finishing the editor are printed and swallowed. The caller
        // never sees a failure, even when the value was not stored.
        try {
            Editor ed = getConfigPrefs().edit();
            ed.putString("old_adcode", adcode);
            commitEditor(ed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addRssDislikeChannelId(String id) {
        // Nothing is written when StringUtils2.isEmpty is true for the id.
        if (!StringUtils2.isEmpty(id)) {
            SharedPreferences configPrefs = getConfigPrefs();
            // The id is added to the set read for the key, or to a new empty HashSet when the key
            // is absent, and the whole set is written back. Because it is a set, adding a repeated
            // id leaves it unchanged.
            Set<String> oldCustomerIds = configPrefs.getStringSet("rss_dislike_chlids", new HashSet<>());
            oldCustomerIds.add(id);
            Editor editor = configPrefs.edit();
            editor.putStringSet("rss_dislike_chlids", oldCustomerIds);
            commitEditor(editor);
        }
    }

    public static boolean isPermissionGuideLastLocaleSuccess() {
        return getConfigPrefs().getBoolean("permission_guide_last_locale_success", false);
    }

    public static void setInterestGuideEligible(boolean b) {
        setConfigBoolean("is_interest_guide_eligible", b);
    }

    public static String getOldAdcode() {
        return getConfigPrefs().getString("old_adcode", "");
    }

    public static boolean isUserActiveIntKkvideo() {
        return getConfigPrefs().getBoolean("sp_user_active_int_kkvideo", false);
    }

    public static void setGameInfoVersion(String version) {
        Editor ed = getConfigPrefs().edit();
        ed.putString("game_info_version", version);
        commitEditor(ed);
    }

    /**
     * A set flag makes the detail page skip its next guide; the page clears it when it reads it.
     */
    public static boolean shouldSkipGuide() {
        // An absent key reads as false.
        return getConfigPrefs().getBoolean("should_skip_guide", false);
    }

    public static void setShouldSkipGuide(boolean skip) {
        Editor ed = getConfigPrefs().edit();
        // Writing false leaves the key present, but reads give false either way because that is
        // the default.
        ed.putBoolean("should_skip_guide", skip);
        commitEditor(ed);
    }
}
