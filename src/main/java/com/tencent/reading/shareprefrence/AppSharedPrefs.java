/*
 * Reads and writes the app's persisted settings through static methods that each fetch their store
 * on every call, so the class holds no state of its own. Most keys live in the store that
 * getConfigPrefs obtains from MmkvPreferences under the name "sp_config". Remote config goes
 * through getRemotePrefs, share values through platform SharedPreferences "sp_share", per-key
 * timestamps through "sp_rss_bundle" and "sp_rss_feedback_view", two values through PrefUtils, and
 * debug switches through the DebugHelperService found via AppManifest. Nearly every write goes
 * through commitEditor, which picks commit() or apply() by API level.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PrefUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Has no fields and only static members. Each getter supplies its own default for a missing key,
 * so an absent key and a stored default look the same to callers.
 */
public class AppSharedPrefs {

    public static void setImei(String imei) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("config_imei", imei);
        // Calls commit() directly instead of commitEditor, so this write takes the synchronous
        // path on every API level, unlike the other setters.
        pe.commit();
    }

    public static String getImei() {
        // Returns "" when no IMEI has been stored.
        return getConfigPrefs().getString("config_imei", "");
    }

    public static void setImsi(String imsi) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("config_imsi", imsi);
        commitEditor(pe);
    }

    public static String getImsi() {
        return getConfigPrefs().getString("config_imsi", "");
    }

    /**
     * 记录历史IMSI列表
     */
    public static void addImsiHistory(String imsi) {
        // A null or empty IMSI is stored as the entry "0", so an absent IMSI still leaves a mark
        // in the history.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "0";
        }

        // 格式化为字符串  最多保存10条历史Imsi;
        String savedImsis = getImsiHistory();
        // When there is no history yet, the value written is just the new IMSI.
        if (!TextUtils.isEmpty(savedImsis)) {
            String splitImsi[] = savedImsis.split(",");
            // A non-empty string made only of commas splits into zero parts; in that case the
            // history is replaced by the new IMSI alone.
            if (splitImsi.length != 0) {
                // Only a repeat of the newest entry is skipped, so "a,b" plus "b" stays "a,b", but
                // "a,b" plus "a" becomes "a,b,a".
                if (splitImsi[splitImsi.length - 1].equals(imsi)) {
                    return;
                } else {
                    // With fewer than 10 entries the new IMSI is appended, which makes at most 10.
                    if (splitImsi.length < 10) {
                        // 长度小10
                        imsi = savedImsis + "," + imsi;
                    } else {
                        // With 10 or more entries, the first entry and the comma after it are cut
                        // off before appending. For example, "1,2,…,10" plus "11" becomes
                        // "2,…,11", so the count stays at 10.
                        savedImsis = savedImsis.substring(splitImsi[0].length() + 1); // 多一个逗号
                        imsi = savedImsis + "," + imsi;
                    }
                }
            }
        }
        // At this point imsi holds the whole new history string, not a single IMSI.
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("config_imsi_history", imsi);
        commitEditor(pe);
    }

    public static String getImsiHistory() {
        return getConfigPrefs().getString("config_imsi_history", "");
    }

    public static void setPhoneMem(long size) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("config_phone_mem", size);
        commitEditor(pe);
    }

    public static long getPhoneMem() {
        // Returns 0 when no memory size has been stored.
        return getConfigPrefs().getLong("config_phone_mem", 0l);
    }

    public static void setRemoteConfig(String config) {
        // Remote config is kept in the store returned by getRemotePrefs, not the one from
        // getConfigPrefs.
        SharedPreferences.Editor pe = getRemotePrefs().edit();
        pe.putString("remote_config", config);
        commitEditor(pe);
    }

    public static String getRemoteConfig() {
        return getRemotePrefs().getString("remote_config", "");
    }

    public static boolean hasRemoteConfig() {
        // Uses contains(), so a config stored as "" still counts as present, while getRemoteConfig
        // returns "" in both cases.
        return getRemotePrefs().contains("remote_config");
    }

    /**
     * 设置新闻搜索历史数据
     *
     * @param historyData 历史搜索条目
     */
    public static void setNewsSearchHistory(String historyData) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("news_search_history_data", historyData);
        commitEditor(pe);
    }

    /**
     * 获取新闻搜索历史数据
     *
     * @return 历史搜索条目
     */
    public static String getNewsSearchHistory() {
        return getConfigPrefs().getString("news_search_history_data", "");
    }

    public static void setAppNameListMd5(String value) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.putString("app_name_list_md5", value);
        commitEditor(editor);
    }

    public static String getAppNameListMd5() {
        return getConfigPrefs().getString("app_name_list_md5", "");
    }

    /**
     * The generic accessors here all use the config store, with defaults of "", 0, false and 0L.
     * The named wrappers near the end of the class build on them.
     */
    public static void setString(String key, String val) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.putString(key, val);
        commitEditor(editor);
    }

    public static String getString(String key) {
        // Returns "" for a missing key, so an empty stored value cannot be told apart from an
        // absent one.
        return getConfigPrefs().getString(key, "");
    }

    public static void removeKey(String key) {
        // After removal, every getter in this class falls back to its own default for that key.
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.remove(key);
        commitEditor(editor);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.putInt(key, value);
        commitEditor(editor);
    }

    public static int getInt(String key) {
        return getConfigPrefs().getInt(key, 0);
    }

    /**
     * Use this instead of getInt when 0 is a meaningful stored value and a different fallback is
     * needed.
     */
    public static int getIntOrDefault(String key, int defVal) {
        return getConfigPrefs().getInt(key, defVal);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    public static boolean getBoolean(String key) {
        return getConfigPrefs().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defVal) {
        return getConfigPrefs().getBoolean(key, defVal);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.putLong(key, value);
        commitEditor(editor);
    }

    public static long getLong(String key) {
        return getConfigPrefs().getLong(key, 0L);
    }

    public static void setUpdateTime(long updateTime) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        // The key string is "updata_time" exactly; any reader must use that spelling to find the
        // value.
        editor.putLong("updata_time", updateTime);
        commitEditor(editor);
    }

    /**
     * 清除静默下载标志
     */
    public static void clearSilentDownload() {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        // Removes the "silent_download" key written by setSilentDownload, so readers see their
        // default again instead of an old count.
        pe.remove("silent_download");
        commitEditor(pe);
    }

    public static void setNewsVersion(String newsVersion) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("sp_news_version", newsVersion);
        commitEditor(pe);
    }

    public static String getNewsVersion() {
        return getConfigPrefs().getString("sp_news_version", "");
    }

    /**
     * 保存静默下载状态
     */
    public static void setSilentDownload(int count) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("silent_download", count);
        commitEditor(pe);
    }

    public static void setRssLoginAlert(boolean value) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("sp_rss_login_alert", value);
        commitEditor(pe);
    }

    public static void setRssChannelVersion(String value) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("sp_rss_channel_version", value);
        commitEditor(pe);
    }

    public static String getRssChannelVersion() {
        // Defaults to "0" rather than "", as the other version getters in this class do.
        return getConfigPrefs().getString("sp_rss_channel_version", "0");
    }

    public static String getRssCoverParam() {
        return getConfigPrefs().getString("sp_rss_cover_param", "");
    }

    public static String getRssStarCoverParam() {
        return getConfigPrefs().getString("sp_rss_star_cover_param", "");
    }

    public static void setRssCheckTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("sp_rss_check_time", time);
        commitEditor(pe);
    }

    public static long getRssCheckTime() {
        return getConfigPrefs().getLong("sp_rss_check_time", 0);
    }

    public static void setUuid(String uuid) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("sp_uuid", uuid);
        commitEditor(pe);
    }

    public static String getUuid() {
        return getConfigPrefs().getString("sp_uuid", "");
    }

    public static String getGlobalUuid() {
        return getConfigPrefs().getString("sp_global_uuid", "");
    }

    public static void setGlobalUuid(String uuid) {
        SharedPreferences sp = getConfigPrefs();
        // A null or empty uuid is ignored, so this method can never clear or blank an existing
        // global uuid.
        if (uuid != null && uuid.length() != 0) {
            SharedPreferences.Editor pe = sp.edit();
            pe.putString("sp_global_uuid", uuid);
            commitEditor(pe);
        }
    }

    public static void setFirstRssMedia(boolean value) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("sp_rss_first_rss_media", value);
        commitEditor(pe);
    }

    public static void setShowCheckUpdate(boolean show) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("sp_show_check_update", show);
        commitEditor(pe);
    }

    public static boolean isShowCheckUpdate() {
        // Defaults to true, so the check-update entry counts as shown until it is explicitly set
        // to false.
        return getConfigPrefs().getBoolean("sp_show_check_update", true);
    }

    public static boolean isAppStartFlag() {
        // Defaults to true, so a fresh install reads as a first start until setAppStartFlag(false)
        // is called.
        return getConfigPrefs().getBoolean("app_start_flag", true);
    }

    public static void setAppStartFlag(boolean flag) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("app_start_flag", flag);
        commitEditor(pe);
    }

    public static int getLastShareId() {
        // Share values use a separate platform SharedPreferences file "sp_share", opened through
        // the application context. -1 is returned when no share id has been recorded.
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE);
        return sp.getInt("sp_last_share_id", -1);
    }

    public static void setLastShareId(int id) {
        SharedPreferences.Editor pe = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE)
                .edit();
        pe.putInt("sp_last_share_id", id);
        commitEditor(pe);
    }

    public static void setBottomShareTime(long time) {
        SharedPreferences.Editor pe = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE)
                .edit();
        pe.putLong("sp_bottom_share_time", time);
        commitEditor(pe);
    }

    public static long getBottomShareTime() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_share", Context.MODE_PRIVATE);
        // Returns 0 when no bottom-share time has been stored.
        return sp.getLong("sp_bottom_share_time", 0);
    }

    public static void clearSplashPicShowCount() {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.remove("splash_pic_show_count");
        commitEditor(pe);
    }

    /**
     * 是否第一次设置位置
     */
    public static boolean isFirstSetLocation() {
        // Defaults to true until setFirstSetLocation stores false.
        return getConfigPrefs().getBoolean("first_set_location", true);
    }

    /**
     * 设置过位置之后，记录状态
     */
    public static void setFirstSetLocation(boolean val) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("first_set_location", val);
        commitEditor(pe);
    }

    public static String getLocalChannelLocation() {
        return getConfigPrefs().getString("local_chllist_location", "");
    }

    public static void setLocalChannelLocation(String name) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("local_chllist_location", name);
        commitEditor(pe);
    }

    public static String getChannelVersionHead(String ve) {
        // The key is "channel_version_head" followed by ve, so each ve has its own entry; a null
        // ve produces the key "channel_version_headnull".
        return getConfigPrefs().getString("channel_version_head" + ve, "");
    }

    /**
     * 获取位置设置时间
     */
    public static Long getLocationItemSetTime() {
        // The stored primitive long is boxed into a Long; it is 0 when no time has been set.
        return getConfigPrefs().getLong("location_item_settime", 0);
    }

    /**
     * 是否支持定位（是否已经开启定位功能）
     */
    public static boolean canLocation() {
        return getConfigPrefs().getBoolean("location_item_can_location", false);
    }

    public static void setCanLocation(boolean value) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("location_item_can_location", value);
        commitEditor(pe);
    }

    /**
     * 获取位置改变的历史记录
     */
    public static String getLocationChangeTimes() {
        // These two values go through PrefUtils rather than the config store, so they must be read
        // and written through PrefUtils to stay in step.
        return PrefUtils.getString9(AppGlobals.getApplication(), "sp_location_change_times", "");
    }

    /**
     * 保存位置改变的历史记录
     */
    public static void setLocationChangeTimes(String value) {
        PrefUtils.putString(AppGlobals.getApplication(), "sp_location_change_times", value);
    }

    /**
     * 获取上次通知提醒的时间
     */
    public static long getLastNoticeTime() {
        // Returns -1 when no notice time has been stored, which is distinct from any real
        // timestamp.
        return PrefUtils.getLong6(AppGlobals.getApplication(), "sp_last_notice_time", -1L);
    }

    /**
     * 保存上次通知提醒的时间
     */
    public static void setLastNoticeTime(long last_notice_time) {
        PrefUtils.putLong(AppGlobals.getApplication(), "sp_last_notice_time", last_notice_time);
    }

    /**
     * Every setter that uses this helper shares this one write policy, so changing it affects all
     * of them.
     */
    public static void commitEditor(SharedPreferences.Editor editor) {
        // Editor.apply() exists only from API 9 (GINGERBREAD). Older devices use commit(), which
        // writes synchronously.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            // apply() updates the in-memory values right away and writes in the background without
            // returning a result, so a failed write is not reported to the caller.
            editor.apply();
        }
    }

    public static void setRecommendShowTime(int time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("recommend_show_time", time);
        commitEditor(pe);
    }

    public static int getRecommendShowTime() {
        // Defaults to 20 when the value has never been set.
        return getConfigPrefs().getInt("recommend_show_time", 20);
    }

    public static int getVideoGuidShowTime() {
        return getConfigPrefs().getInt("video_guid_show_time", 0);
    }

    public static void setVideoGuidShowTime(int time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("video_guid_show_time", time);
        commitEditor(pe);
    }

    /**
     * 设置关注列表版本号
     */
    public static void setFocusListVersion(String value) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("focus_list_version", value);
        commitEditor(pe);
    }

    /**
     * 获取关注列表版本号
     */
    public static String getFocusListVersion() {
        // Defaults to "0", as the qa, game, activity and theme versions below do.
        return getConfigPrefs().getString("focus_list_version", "0");
    }

    public static void setQaVersion(String version) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("qa_version", version);
        commitEditor(pe);
    }

    public static String getQaVersion() {
        return getConfigPrefs().getString("qa_version", "0");
    }

    public static int getQaSum() {
        return getConfigPrefs().getInt("qa_sum", 0);
    }

    public static void setQaSum(int qaSum) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("qa_sum", qaSum);
        commitEditor(pe);
    }

    /**
     * 获取全部已点过的RSS反馈Id
     */
    public static String getRssDislikeIds() {
        return getConfigPrefs().getString("rss_dislike_ids", "");
    }

    /**
     * 保存最新的RSS反馈Id
     */
    public static void addRssDislikeId(String id) {
        // A null id is ignored.
        if (id == null) {
            return;
        }
        SharedPreferences sp = getConfigPrefs();
        String ids = sp.getString("rss_dislike_ids", "");
        // Because the first append to "" writes ",id", the stored string starts with a comma. For
        // example, "" plus "42" gives ",42", and then plus "7" gives ",42,7". Splitting yields an
        // empty first element, so an empty id always counts as already present and is never
        // appended.
        List<String> list = Arrays.asList(ids.split(","));
        // contains() compares whole elements, so "4" is not treated as a duplicate of "42".
        if (!list.contains(id)) {
            ids = ids + "," + id;
            SharedPreferences.Editor se = sp.edit();
            se.putString("rss_dislike_ids", ids);
            commitEditor(se);
        }
    }

    /**
     * 是否打开了RSS调试
     */
    public static boolean isNeedRssDebug() {
        // Every debug getter calls getDebugHelperService again for each use and returns false, or
        // "" for strings, when no service is found.
        return getDebugHelperService() != null && getDebugHelperService().getNeedRssDebug();
    }

    /**
     * 是否打开了OMG信息调试
     */
    public static boolean isNeedOmgInfoDebug() {
        return getDebugHelperService() != null && getDebugHelperService().getNeedOmgInfoDebug();
    }

    /**
     * 是否使用视频预加载
     */
    public static boolean isUseVideoPreload() {
        // Also requires MobileUtil.isDebuggable(), so release builds always get false whatever the
        // debug service says.
        return (MobileUtil.isDebuggable()) && getDebugHelperService() != null && getDebugHelperService().getUseVideoPreload();
    }

    /**
     * 是否使用视频清晰度设置
     */
    public static boolean isUseVideoDefinition() {
        return (MobileUtil.isDebuggable()) && getDebugHelperService() != null && getDebugHelperService().getUseVideoDefinition();
    }

    /**
     * 是否开启视频调试
     */
    public static boolean isUseVideoDebug() {
        // Takes the build gate from the service's isDebuggableOrRdm() instead of
        // MobileUtil.isDebuggable().
        return getDebugHelperService() != null && getDebugHelperService().isDebuggableOrRdm() && getDebugHelperService().getUseVideoDebug();
    }

    /**
     * 是否开启RDM升级
     */
    public static boolean isRdmUpgrade() {
        return getDebugHelperService() != null && getDebugHelperService().getRdmUpgrade();
    }

    /**
     * 是否在可疑的内存溢出代码上提示
     */
    public static boolean isPromptMemoryLeak() {
        return (MobileUtil.isDebuggable()) && getDebugHelperService() != null && getDebugHelperService().getPromptMemoryLeak();
    }

    /**
     * 清除插件绑定的扩展信息
     */
    public static void removeSpKeyPluginBindExtinfo() {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.remove("sp_key_plugin_bind_extinfo");
        commitEditor(pe);
    }

    public static String getRecommendLastTime(String newsChannel) {
        // The key is "sp_recommend_last_time" followed by the channel, so each channel has its own
        // last request time.
        return getConfigPrefs().getString("sp_recommend_last_time" + newsChannel, "");
    }

    /**
     * 记录推荐请求时间
     */
    public static void setRecommendLastTime(String time, String newsChannel) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("sp_recommend_last_time" + newsChannel, time);
        commitEditor(pe);
        // The same time is also written to LastRefreshPrefs, so both stores receive it on every
        // call.
        LastRefreshPrefs.putRecommendRefreshTime(time, newsChannel);
    }

    public static void setMarkLongClickSlop(int slop) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("sp_mark_long_click_slop", slop);
        commitEditor(pe);
    }

    public static int getAppOpenTimes() {
        return getConfigPrefs().getInt("app_open_times", 0);
    }

    public static void setAppOpenTimes(int times) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("app_open_times", times);
        commitEditor(pe);
    }

    public static String getOldAppVersion() {
        return getConfigPrefs().getString("old_app_version", "");
    }

    public static void setOldAppVersion(String version) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("old_app_version", version);
        commitEditor(pe);
    }

    public static String getMyNewsDataSrc() {
        // Parsed as (debuggable && service != null) ? service value : "", so a non-debuggable
        // build always returns "".
        return ((MobileUtil.isDebuggable())) && getDebugHelperService() != null ? getDebugHelperService().getMyNewsDataSrc() : "";
    }

    /**
     * 检查照片展示方式
     */
    public static String getPhotoShowType() {
        // Defaults to "-1" when no show type has been stored.
        return getConfigPrefs().getString("photo_show_type", "-1");
    }

    /**
     * 设置照片展示方式
     */
    public static void setPhotoShowType(String value) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("photo_show_type", value);
        commitEditor(pe);
    }

    /**
     * 添加RSS频道某一类型的反馈id记录
     *
     * @param chlId 反馈id
     */
    public static void addRssDislikeChlid(String chlId) {
        // Null or empty channel ids are ignored.
        if (StringFormatUtils.isEmpty((CharSequence) chlId)) {
            return;
        }
        SharedPreferences sp = getConfigPrefs();
        // When the key is missing, a new empty HashSet is used. Because it is a set, adding the
        // same id again changes nothing.
        Set<String> ids = sp.getStringSet("rss_dislike_chlids", new HashSet<String>());
        ids.add(chlId);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet("rss_dislike_chlids", ids);
        commitEditor(editor);
    }

    /**
     * 频道关注直出按钮首次展现时间
     *
     * @param channel_direct_exposure_time 首次展现时间
     */
    public static void setChannelDirectExposureTime(Long channel_direct_exposure_time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        // The Long is unboxed here, so passing null throws a NullPointerException.
        pe.putLong("channel_direct_exposure_time", channel_direct_exposure_time);
        commitEditor(pe);
    }

    /**
     * 获取上次定位得到的区域码
     */
    public static String getOldAdcode() {
        return getConfigPrefs().getString("old_adcode", "");
    }

    public static void setOldAdcode(String adcode) {
        // Any exception during the write is printed and swallowed, so callers never see the
        // failure.
        try {
            SharedPreferences.Editor pe = getConfigPrefs().edit();
            pe.putString("old_adcode", adcode);
            commitEditor(pe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否打开了频道列表调试
     */
    public static boolean isOpenChannelListDebug() {
        return ((MobileUtil.isDebuggable())) && getDebugHelperService() != null && getDebugHelperService().isOpenChannelListDebug();
    }

    // 存储Android系统最后一次启动的版本号
    public static void saveOsVerLast() {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        // Stores the SDK level of the running system. getOsVerLast returns 0 if this has never
        // been called.
        pe.putInt("KEY_OS_VER_LAST", android.os.Build.VERSION.SDK_INT);
        commitEditor(pe);
    }

    // 获取Android系统最后一次启动的版本号
    public static int getOsVerLast() {
        return getConfigPrefs().getInt("KEY_OS_VER_LAST", 0);
    }

    public static void setHideTop(boolean isHide) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("sp_is_hide_top", isHide);
        commitEditor(pe);
    }

    /**
     * 是否要隐藏Top事件列表
     */
    public static boolean isHideTop() {
        return getConfigPrefs().getBoolean("sp_is_hide_top", false);
    }

    /**
     * 是否强制开启SharpP相关逻辑
     */
    public static boolean isForceEnableSharpP() {
        // Both SharpP switches require a debuggable build and a debug service, and return false
        // otherwise.
        return (MobileUtil.isDebuggable()) && getDebugHelperService() != null && getDebugHelperService().isForceEnableSharpP();
    }

    public static boolean isEnableSharpPFootprint() {
        return (MobileUtil.isDebuggable()) && getDebugHelperService() != null && getDebugHelperService().isEnableSharpPFootprint();
    }

    public static String getSelectCityCode() {
        // Unlike the neighbouring debug getters, this one has no debuggable-build check. It
        // returns "" only when no debug service is found.
        return getDebugHelperService() != null ? getDebugHelperService().getSelectCityCode() : "";
    }

    /**
     * 返回首页tips
     */
    public static void setKkvideoBackToHome(boolean flag) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("sp_kkvideo_back_to_home", flag);
        commitEditor(pe);
    }

    public static boolean isKkvideoBackToHome() {
        return getConfigPrefs().getBoolean("sp_kkvideo_back_to_home", false);
    }

    /**
     * 订阅提示展现时间
     */
    public static void setKkvideoSubTipsTimestamp(long showTime) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("sp_kkvideo_sub_tips_timestamp", showTime);
        commitEditor(pe);
    }

    public static long getKkvideoSubTipsTimestamp() {
        // A missing timestamp defaults to the current time, so before the first save the time
        // since last shown reads as about zero, not as a long gap.
        return getConfigPrefs().getLong("sp_kkvideo_sub_tips_timestamp", System.currentTimeMillis());
    }

    /**
     * 订阅提示展现次数
     */
    public static void setKkvideoSubTipsShowCount(int showCount) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("sp_kkvideo_sub_tips_showcount", showCount);
        commitEditor(pe);
    }

    public static int getKkvideoSubTipsShowCount() {
        return getConfigPrefs().getInt("sp_kkvideo_sub_tips_showcount", 0);
    }

    /**
     * The flag is written under "sp_user_active_int_kkvideo" whatever the parameter name suggests;
     * isUserActiveIntKkvideo reads the same key.
     */
    public static void setUserActiveIntKkvideo(boolean isComplainShown) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("sp_user_active_int_kkvideo", isComplainShown);
        commitEditor(pe);
    }

    public static boolean isUserActiveIntKkvideo() {
        return getConfigPrefs().getBoolean("sp_user_active_int_kkvideo", false);
    }

    /**
     * 记录初始化的时间
     */
    public static void setInitTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("sp_init_time", time);
        commitEditor(pe);
    }

    /**
     * 获取初始化的时间
     */
    public static Long getInitTime() {
        return getConfigPrefs().getLong("sp_init_time", 0);
    }

    /**
     * 红点弹出箭头的提示的时间
     */
    public static void setLastPushBoxTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("sp_last_push_box_time", time);
        commitEditor(pe);
    }

    /**
     * 红点弹出箭头的提示的时间
     */
    public static long getLastPushBoxTime() {
        return getConfigPrefs().getLong("sp_last_push_box_time", 0);
    }

    /**
     * 上次关闭红点的时间
     */
    public static void setLastTurnOffPushTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("sp_last_turn_off_push_time", time);
        commitEditor(pe);
    }

    /**
     * 上次关闭的时间
     */
    public static long getLastTurnOffPushTime() {
        return getConfigPrefs().getLong("sp_last_turn_off_push_time", 0);
    }

    /**
     * 上次检查是否应该提示登录引导的时间
     */
    public static void setLastCheckShouldShowLoginGuideTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("last_check_should_show_login_guide_timestamp", time);
        commitEditor(pe);
    }

    /**
     * 上次检查是否应该提示登录引导的时间
     */
    public static long getLastCheckShouldShowLoginGuideTime() {
        return getConfigPrefs().getLong("last_check_should_show_login_guide_timestamp", 0);
    }

    /**
     * 上次展示登录引导浮层的时间
     */
    public static void setLastLoginGuideShowTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("last_login_guide_show_timestamp", time);
        commitEditor(pe);
    }

    /**
     * 上次展示登录引导浮层的时间
     */
    public static long getLastLoginGuideShowTime() {
        return getConfigPrefs().getLong("last_login_guide_show_timestamp", 0);
    }

    /**
     * 登录引导浮层展示的次数
     */
    public static void setLastLoginGuideShowTimeTotally(int time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putInt("last_login_guide_show_time_totally", time);
        commitEditor(pe);
    }

    /**
     * 登录引导浮层展示的次数
     */
    public static int getLastLoginGuideShowTimeTotally() {
        return getConfigPrefs().getInt("last_login_guide_show_time_totally", 0);
    }

    public static void setGameInfoVersion(String version) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("game_info_version", version);
        commitEditor(pe);
    }

    public static String getGameInfoVersion() {
        return getConfigPrefs().getString("game_info_version", "0");
    }

    public static void setActivityOneVersion(String version) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("activity_one_version", version);
        commitEditor(pe);
    }

    public static String getActivityOneVersion() {
        return getConfigPrefs().getString("activity_one_version", "0");
    }

    public static void setActivityTwoVersion(String version) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("activity_two_version", version);
        commitEditor(pe);
    }

    public static String getActivityTwoVersion() {
        return getConfigPrefs().getString("activity_two_version", "0");
    }

    public static void setThemeInfoVersion(String version) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putString("theme_info_version", version);
        commitEditor(pe);
    }

    public static String getThemeInfoVersion() {
        return getConfigPrefs().getString("theme_info_version", "0");
    }

    /**
     * 设置视频自动播放权限
     */
    public static void setVideoAutoPlayFlag(String flag) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        // A null or empty flag is stored as "-1", which is also the getter's default, so a cleared
        // flag and one never set read the same.
        if (TextUtils.isEmpty(flag)) {
            pe.putString("video_auto_play_flag", "-1");
        } else {
            pe.putString("video_auto_play_flag", flag);
        }
        commitEditor(pe);
    }

    /**
     * 获取视频自动播放权限
     */
    public static String getVideoAutoPlayFlag() {
        return getConfigPrefs().getString("video_auto_play_flag", "-1");
    }

    /**
     * 获取最后启动时间
     */
    public static long getLastStartTime() {
        return getConfigPrefs().getLong("last_start_time", 0L);
    }

    /**
     * 设置最后启动时间
     */
    public static void setLastStartTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("last_start_time", time);
        commitEditor(pe);
    }

    /**
     * 设置显示发现卡片的状态
     */
    public static void setShowDiscoverCardInRecommendList(boolean flag) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("value_show_discover_card_in_recommend_list", flag);
        commitEditor(pe);
    }

    /**
     * 保存权限引导最后一次弹窗显示时间
     */
    public static void setPermissionGuideLastShowTime(long time) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putLong("permission_guide_last_show_time", time);
        commitEditor(pe);
    }

    /**
     * 获取权限引导最终弹窗显示的时间
     */
    public static long getPermissionGuideLastShowTime() {
        return getConfigPrefs().getLong("permission_guide_last_show_time", 0L);
    }

    /**
     * 保存权限引导最后一次定位是否成功
     */
    public static void setPermissionGuideLastLocaleSuccess(boolean success) {
        SharedPreferences.Editor pe = getConfigPrefs().edit();
        pe.putBoolean("permission_guide_last_locale_success", success);
        commitEditor(pe);
    }

    /**
     * 获取权限引导最后一次定位是否成功
     */
    public static boolean isPermissionGuideLastLocaleSuccess() {
        return getConfigPrefs().getBoolean("permission_guide_last_locale_success", false);
    }

    /**
     * 记录已经对当前频道操作过
     */
    public static void setRssBundleLong(String key, long time) {
        // Keys for these per-key timestamps are chosen by the caller and kept in their own
        // platform file "sp_rss_bundle", apart from the config store.
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_rss_bundle", Context.MODE_PRIVATE);
        SharedPreferences.Editor pe = sp.edit();
        pe.putLong(key, time);
        commitEditor(pe);
    }

    /**
     * 获取已经对当前频道操作过
     */
    public static long getRssBundleLong(String key) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_rss_bundle", Context.MODE_PRIVATE);
        // Returns 0 for any key never recorded.
        return sp.getLong(key, 0);
    }

    public static void setRssFeedbackViewLong(String key, long time) {
        // Uses a separate file, "sp_rss_feedback_view", so the same key used here and in
        // setRssBundleLong refers to different values.
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_rss_feedback_view", Context.MODE_PRIVATE);
        SharedPreferences.Editor pe = sp.edit();
        pe.putLong(key, time);
        commitEditor(pe);
    }

    public static long getRssFeedbackViewLong(String key) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_rss_feedback_view", Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    /**
     * 从配置中获取日志上传key
     */
    public static String getLogUploadKey() {
        // Routes through getString, so a missing key yields "".
        return getString("log_upload_key");
    }

    /**
     * 保存日志上传key
     */
    public static void setLogUploadKey(String logKey) {
        setString("log_upload_key", logKey);
    }

    public static void setKingcardTlTipsLastShowTime(long value) {
        // The king card helpers below all go through the generic config-store accessors and
        // inherit their defaults of 0, false and "".
        setLong("kingcard_tl_tips_last_show_time", value);
    }

    public static long getKingcardTlTipsLastShowTime() {
        return getLong("kingcard_tl_tips_last_show_time");
    }

    public static void setKingcardTlTipsTime(int value) {
        setInt("kingcard_tl_tips_time", value);
    }

    public static int getKingcardTlTipsTime() {
        return getInt("kingcard_tl_tips_time");
    }

    public static void setIsKingcard(boolean value) {
        setBoolean("is_kingcard", value);
    }

    public static boolean isKingcard() {
        return getBoolean("is_kingcard");
    }

    public static void setKingCardImsiSet(String value) {
        setString("king_card_imsi_set", value);
    }

    public static String getKingCardImsiSet() {
        return getString("king_card_imsi_set");
    }

    /**
     * 记录王卡记录时间
     */
    public static void recordKingCardTime() {
        // Stores the wall-clock time of this call in milliseconds; getKingCardRecordTime returns 0
        // if this has never run.
        setLong("king_card_record_time", System.currentTimeMillis());
    }

    public static long getKingCardRecordTime() {
        return getLong("king_card_record_time");
    }

    public static long getPendantShowTime() {
        return getLong("pendant_show_time");
    }

    public static void setPendantShowTime(long value) {
        setLong("pendant_show_time", value);
    }

    public static void setShouldShowNotKingcard(boolean value) {
        setBoolean("should_show_not_kingcard", value);
    }

    public static boolean shouldShowNotKingcard() {
        return getBoolean("should_show_not_kingcard");
    }

    public static void setNotWifiPicMode(boolean value) {
        setBoolean("not_wifi_pic_mode", value);
    }

    public static boolean isNotWifiPicMode() {
        return getBoolean("not_wifi_pic_mode");
    }

    public static void setFirstListRequestNewInstall(boolean value) {
        setBoolean("is_first_list_request_new_install", value);
    }

    public static boolean isFirstListRequestNewInstall() {
        // Defaults to true, so a new install counts as making its first list request until it is
        // explicitly set to false.
        return getBooleanOrDefault("is_first_list_request_new_install", true);
    }

    public static boolean isFirstOpenDetailPage() {
        // Defaults to true until setFirstOpenDetailPage(false) is stored.
        return getBooleanOrDefault("is_first_open_detail_page", true);
    }

    public static void setFirstOpenDetailPage(boolean isFirstOpenDetailPage) {
        setBoolean("is_first_open_detail_page", isFirstOpenDetailPage);
    }

    public static boolean hasShownInterestSelectionPage() {
        // Uses getBooleanOrDefault with false, which gives the same result as getBoolean.
        return getBooleanOrDefault("has_shown_interest_selection_page", false);
    }

    public static void setShownInterestSelectionPage(boolean hasShownInterestSelectionPage) {
        setBoolean("has_shown_interest_selection_page", hasShownInterestSelectionPage);
    }

    public static boolean isInterestGuideEligible() {
        return getBooleanOrDefault("is_interest_guide_eligible", false);
    }

    public static void setInterestGuideEligible(boolean isInterestGuideEligible) {
        setBoolean("is_interest_guide_eligible", isInterestGuideEligible);
    }

    public static long getDoubleClickRefreshTime() {
        // Returns 0 until recordDoubleClickRefresh has run once. After that it holds the
        // millisecond time of the most recent call.
        return getLong("double_click_refresh_");
    }

    public static void recordDoubleClickRefresh() {
        setLong("double_click_refresh_", System.currentTimeMillis());
    }

    /**
     * 获取config sp
     */
    public static SharedPreferences getConfigPrefs() {
        // Each call asks MmkvPreferences for the store again, opened with MODE_PRIVATE; the class
        // keeps no cached reference.
        return MmkvPreferences.getInstance().getSharedPreferences2("sp_config", Context.MODE_PRIVATE);
    }

    /**
     * 获取远端config
     */
    public static SharedPreferences getRemotePrefs() {
        // Uses the same name "sp_config" as getConfigPrefs, but asks MmkvPreferences for
        // MODE_MULTI_PROCESS.
        return MmkvPreferences.getInstance().getSharedPreferences2("sp_config", Context.MODE_MULTI_PROCESS);
    }

    public static DebugHelperService getDebugHelperService() {
        // Looked up anew on each call. The callers in this class null-check the result before
        // using it.
        return AppManifest.getInstance().queryService(DebugHelperService.class);
    }

    public static int getInt4(String key) {
        // Plain delegate to getInt, with the same config store and the same default of 0.
        return getInt(key);
    }
}
