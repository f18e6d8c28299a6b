/*
 * Every method is static and maps one fixed key in ConfigPrefs to a typed value, so nothing is
 * cached here and each call goes through ConfigPrefs. A few reads pass a default that is used
 * while the key is unset. Two objects, the Sina accounts info and the event notice task, are
 * stored as strings through writeObject and read back through readObject, which turns an empty
 * string or a failed decode into null.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences.Editor;

import com.tencent.reading.managers.EventNoticeManager.EventNoticeTask;
import com.tencent.reading.model.pojo.SinaAccountsInfo;
import com.tencent.reading.utils.FileUtil2;

/**
 * The channel list's, guide's and account screens' saved values, in ConfigPrefs' "sp_config"
 * store. The search history, the channel list's location and the location switch are the keys
 * ConfigPrefs reads and writes under its own names. Objects are kept as FileUtil2's
 * Base64 of their serialized form.
 */
public class ChannelVersionPrefs {

    /**
     * Only forwards the editor to ConfigPrefs.commitEditor; no key is written here.
     */
    public static void commit(Editor editor) {
        ConfigPrefs.commitEditor(editor);
    }

    public static void saveVersion(String channel, String version) {
        // One string per channel: for channel news the key is sp_channel_version_news.
        ConfigPrefs.setConfigString("sp_channel_version_" + channel, version);
    }

    public static void setChannelVersion(int version) {
        // A single int, kept apart from the per-channel version strings of saveVersion.
        ConfigPrefs.setConfigInt("sp_channel_version", version);
    }

    public static String getSearchHistory() {
        return ConfigPrefs.getNewsSearchHistory();
    }

    public static void setSearchHistory(String history) {
        ConfigPrefs.setNewsSearchHistory(history);
    }

    public static String getLocation() {
        return ConfigPrefs.getLocalChannelListLocation();
    }

    public static void setLocation(String location) {
        ConfigPrefs.setLocalChannelListLocation(location);
    }

    /**
     * True until a saved channel list fixes the location.
     */
    public static boolean isLocationAuto() {
        // The default applies only while the key was never written, so once setLocationAuto(false)
        // stores false this returns false.
        return ConfigPrefs.getConfigBooleanOrDefault("sp_location_auto", true);
    }

    public static void setLocationAuto(boolean auto) {
        // Storing false makes isLocationAuto stop falling back to its default true.
        ConfigPrefs.setConfigBoolean("sp_location_auto", auto);
    }

    public static boolean isLocationAuthorized() {
        // No method here writes this key; it is only read.
        return ConfigPrefs.getConfigBoolean("location_item_can_location");
    }

    public static boolean getShareToTencent() {
        return ConfigPrefs.getConfigBoolean("sp_share_to_tencent");
    }

    public static void setShareToTencent(boolean share) {
        ConfigPrefs.setConfigBoolean("sp_share_to_tencent", share);
    }

    public static String getSavedUins() {
        return ConfigPrefs.getConfigString("sp_saved_uins");
    }

    public static boolean isPushSettingSaved() {
        return ConfigPrefs.getConfigBoolean("sp_push_setting_saved");
    }

    public static void setPushSettingSaved(boolean saved) {
        ConfigPrefs.setConfigBoolean("sp_push_setting_saved", saved);
    }

    public static boolean isWebCellEnabled() {
        // Defaults to enabled while unset; this class has no setter for the key.
        return ConfigPrefs.getConfigBooleanOrDefault("sp_web_cell_enabled", true);
    }

    public static String getStarSign() {
        return ConfigPrefs.getConfigString("sp_star_sign");
    }

    public static void setStarSign(String starSign) {
        ConfigPrefs.setConfigString("sp_star_sign", starSign);
    }

    public static void saveStarSign(String starSign) {
        // Identical to setStarSign; both write sp_star_sign.
        setStarSign(starSign);
    }

    public static boolean isStarSignShown() {
        return ConfigPrefs.getConfigBoolean("sp_star_sign_shown");
    }

    public static void setStarSignShown(boolean shown) {
        ConfigPrefs.setConfigBoolean("sp_star_sign_shown", shown);
    }

    public static int getGuidePageIndex() {
        // Read only; this class never writes the guide page index.
        return ConfigPrefs.getConfigInt("sp_guide_page_index");
    }

    public static boolean isGuideShown() {
        return ConfigPrefs.getConfigBoolean("sp_guide_shown");
    }

    public static void setGuideShown(boolean shown) {
        ConfigPrefs.setConfigBoolean("sp_guide_shown", shown);
    }

    public static void setRssGuideShown(boolean shown) {
        ConfigPrefs.setConfigBoolean("sp_rss_guide_shown", shown);
    }

    public static void setFirstLaunch(boolean first) {
        ConfigPrefs.setConfigBoolean("sp_first_launch", first);
    }

    public static void setLastResumeTime(long time) {
        ConfigPrefs.setConfigLong("sp_last_resume_time", time);
    }

    public static void setLoginFromRss(boolean fromRss) {
        ConfigPrefs.setConfigBoolean("sp_login_from_rss", fromRss);
    }

    /**
     * No limit until one is configured.
     */
    public static int getMaxFocusCount() {
        return ConfigPrefs.getConfigIntOrDefault("sp_max_focus_count", Integer.MAX_VALUE);
    }

    public static long getLoginTipTime() {
        return ConfigPrefs.getConfigLong("sp_login_tip_time");
    }

    public static void setLoginTipTime(long time) {
        ConfigPrefs.setConfigLong("sp_login_tip_time", time);
    }

    public static SinaAccountsInfo getSinaAccountsInfo() {
        // Null when nothing is stored or decoding fails; a different object type under this key
        // makes the cast throw ClassCastException.
        return (SinaAccountsInfo) readObject("sp_sina_accounts_info");
    }

    public static void saveSinaAccountsInfo(SinaAccountsInfo info) {
        writeObject("sp_sina_accounts_info", info);
    }

    public static EventNoticeTask getNoticeTask() {
        // Same null and cast rules as getSinaAccountsInfo.
        return (EventNoticeTask) readObject("sp_event_notice_task");
    }

    public static void saveNoticeTask(EventNoticeTask task) {
        writeObject("sp_event_notice_task", task);
    }

    /**
     * Any exception from decodeObject, such as a corrupt or incompatible serialized value, is
     * caught and read as null rather than thrown to the caller.
     */
    private static Object readObject(String key) {
        String value = ConfigPrefs.getConfigString(key);
        // An empty stored string counts as no object and is not decoded.
        if (value.length() == 0) {
            return null;
        }
        try {
            return FileUtil2.decodeObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null object removes the key.
     */
    private static void writeObject(String key, Object value) {
        if (value == null) {
            ConfigPrefs.removeKey(key);
            return;
        }
        // Encoded with FileUtil2.encodeObject, the counterpart of the decodeObject call in
        // readObject.
        ConfigPrefs.setConfigString(key, FileUtil2.encodeObject(value));
    }
}
