/*
 * Saves and restores channel lists as strings made by FileUtil2.encodeObject, using two stores.
 * The full channel list and several flags live in SharedPrefUtils preferences. The selected,
 * old-selected and change lists live in BootPreferences. Each loader reads its string, decodes it
 * with FileUtil2.decodeObject and casts it to the expected type; if any step throws, it returns
 * null and logs, and the full and selected lists also report through
 * ChannelReporter.reportChannelError. Each saver encodes and writes under the key its loader
 * reads, so both sides must agree on the stored type. A bundled assets file is a separate,
 * read-only source, and resolveChannelId maps city channel ids to the selected channel's server
 * id.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.kbfeeds.facadeimpl.FacadeJsonParser;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.persistent.BootPreferences;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SharedPrefUtils;
import com.tencent.reading.utils.FileUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChannelsDataManager {

    /**
     * Returns 0 when no choice has been stored.
     */
    public static int getUserChoiceSex() {
        return getIntPref("key_user_choice_sex", 0);
    }

    // 获取指定int类型变量的值
    private static int getIntPref(String key, int defaultValue) {
        // Presence is checked first, so a missing key yields defaultValue without a read;
        // getBoolPref, getPrefString and getPersistentString follow the same pattern.
        if (SharedPrefUtils.containsKey(AppGlobals.getApplication(), key)) {
            return SharedPrefUtils.getInt(AppGlobals.getApplication(), key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取所有频道信息
     */
    public static final ChannelList getSubChannels() {
        // The full list comes from the SharedPrefUtils store under "sub_channels", the key
        // saveSubChannels writes.
        String json = readSubChannelsJson();
        ChannelList list = null;
        try {
            // Any exception, including a ClassCastException when the decoded object is not a
            // ChannelList, lands in the catch and leaves list null.
            list = (ChannelList) FileUtil2.decodeObject(json);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUploader.logError("ChannelsDatasManager",
                    "channel_error_read_all-->" + error);
            // The fatal-error report uses the same tag as the log line, so the two can be matched.
            ChannelReporter.reportChannelError(
                    "channel_error_read_all", error);
        }

        return list;
    }

    private static String readSubChannelsJson() {
        String json = getPrefString("sub_channels", "");
        return json;
    }

    /**
     * 获取真正定位信息的频道id
     */
    public static final String resolveChannelId(String channelId) {
        // Daily-timeline ids are returned unchanged, before the city lookup is tried.
        if (ChannelTypeChecks.isDailyTimeline(channelId)) {
            return channelId;
        }

        // For a known city id, the currently selected city channel supplies the real server id; if
        // getSelectedChannel returns null, the input id is returned as is.
        if (CityChannelManager.getInstance().containsServerId(channelId)) {
            Channel channel = CityChannelManager.getInstance()
                    .getSelectedChannel(channelId);
            if (channel != null) {
                channelId = channel.getServerId();
            }
        }
        return channelId;
    }

    /**
     * Reads BootPreferences rather than SharedPrefUtils; the selected, old-selected and change
     * lists are kept in this store.
     */
    private static String getPersistentString(String key, String defaultVal) {
        if (BootPreferences.containsPref(key)) {
            return BootPreferences.getStringPref(key, defaultVal);
        }

        return defaultVal;
    }

    public static final ArrayList<Channel> getSelectedChannels() {
        String json = getSelectedChannelsJson();
        ArrayList<Channel> list = null;

        try {
            // Because of erasure the cast checks only that the object is an ArrayList, not the
            // type of its elements.
            list = (ArrayList<Channel>) FileUtil2.decodeObject(json);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUploader.logError("ChannelsDatasManager", "channel_error_read_sel-->"
                    + error);
            ChannelReporter.reportChannelError(
                    "channel_error_read_sel", error);
        }

        return list;
    }

    /**
     * Unlike getSelectedChannels, a failure here is only logged with the bare message and is not
     * reported as a channel error.
     */
    public static final List<Channel> getSelectedChannelsOld() {
        String json = getSelectedChannelsOldJson();
        List<Channel> list = null;
        try {
            list = (List<Channel>) FileUtil2.decodeObject(json);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUploader.logError("ChannelsDatasManager", error);
        }

        return list;
    }

    /**
     * Takes any Object, but getSubChannels casts the decoded value to ChannelList, so only a
     * ChannelList reads back without an error.
     */
    public static final void saveSubChannels(Object channels) {
        try {
            String json = FileUtil2.encodeObject(channels);
            saveSubChannelsJson(json);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUploader.logError("ChannelsDatasManager",
                    "channel_error_write_all-->" + error);
            ChannelReporter.reportChannelError(
                    "channel_error_write_all", error);
        }
    }

    private static void saveSubChannelsJson(String json) {
        putPrefString("sub_channels", json);
    }

    private static void putPersistentString(String key, String value) {
        BootPreferences.putStringPref(key, value);
    }

    private static void putBoolPref(String key, boolean value) {
        SharedPrefUtils.putBoolean(AppGlobals.getApplication(), key, value);
    }

    /**
     * Writes BootPreferences under "sub_channels_selected", the key getSelectedChannels reads
     * back.
     */
    public static final void saveSelectedChannels(ArrayList<Channel> channels,
                                                  boolean isUpdate) {
        try {
            String json = FileUtil2.encodeObject(channels);
            putSelectedJson(json);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUploader.logError("ChannelsDatasManager", "channel_error_write_sel-->"
                    + error);
            ChannelReporter.reportChannelError(
                    "channel_error_write_sel", error);
        }
    }

    /**
     * Stored in SharedPrefUtils; hasLocationAfterReqChannels reads it and gives false when it was
     * never set.
     */
    public static void setHasLocationAfterReqChannels(boolean hasLocation) {
        putBoolPref("has_location_after_reqchannels", hasLocation);
    }

    public static boolean hasLocationAfterReqChannels() {
        return getBoolPref("has_location_after_reqchannels", false);
    }

    private static boolean getBoolPref(String key, boolean defaultValue) {
        if (SharedPrefUtils.containsKey(AppGlobals.getApplication(), key)) {
            return SharedPrefUtils.getBoolean(AppGlobals.getApplication(), key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 从assets目录中加载频道数据
     */
    public static final ChannelList loadChannelsFromAssets() {
        ChannelList list = null;
        InputStream stream = null;
        java.io.ByteArrayOutputStream swapOutStream = null;
        try {
            // Reads config/channels.json from the app's assets, copying it into memory in 10 KB
            // chunks before parsing.
            stream = AppGlobals.getApplication().getAssets()
                    .open("config/" + "channels.json");
            swapOutStream = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[10240];
            int len;
            // read returns -1 at end of stream; the > 0 test also stops the loop on a zero-byte
            // read.
            while ((len = stream.read(buffer)) > 0) {
                swapOutStream.write(buffer, 0, len);
            }
            swapOutStream.flush();
            // ByteArrayOutputStream.toString() decodes the bytes with the platform default
            // charset.
            String json = swapOutStream.toString();
            list = FacadeJsonParser.parseChannelList(json);
        } catch (Exception e) {
        } finally {
            // Both streams are closed in finally whatever happened, and errors from close are
            // ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            if (swapOutStream != null) {
                try {
                    swapOutStream.close();
                } catch (IOException e) {
                }
            }
        }

        // Null when the asset cannot be opened or its text does not parse.
        return list;
    }

    private static String getSelectedChannelsJson() {
        String json = getPersistentString("sub_channels_selected", "");
        return json;
    }

    private static String getPrefString(String key, String defaultValue) {
        if (SharedPrefUtils.containsKey(AppGlobals.getApplication(), key)) {
            return SharedPrefUtils.getString(AppGlobals.getApplication(), key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Reads the "report_change_channels" string that saveChangeChannels writes; a failure is only
     * logged.
     */
    public static final List<Channel> getChangeChannels() {
        String json = getChangeChannelsJson();
        List<Channel> list = null;
        try {
            list = (List<Channel>) FileUtil2.decodeObject(json);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUploader.logError("ChannelsDatasManager", error);
        }

        return list;
    }

    /**
     * Writes under "sub_channels_selected_old", which getSelectedChannelsOld reads; if encoding
     * throws, nothing is written and nothing is logged.
     */
    public static final void saveSelectedChannelsRaw(Object channels) {
        try {
            String json = FileUtil2.encodeObject(channels);
            putSelectedOldJson(json);
        } catch (Exception e) {
        }
    }

    private static void putSelectedJson(String json) {
        putPersistentString("sub_channels_selected", json);
    }

    private static void putPrefString(String key, String value) {
        SharedPrefUtils.putString(AppGlobals.getApplication(), key, value);
    }

    public static void setHasAllChannels(boolean hasAllChannels) {
        putBoolPref("has_all_channels", hasAllChannels);
    }

    private static String getSelectedChannelsOldJson() {
        String json = getPersistentString("sub_channels_selected_old", "");
        return json;
    }

    /**
     * Same pattern for the change list: it is encoded and stored under "report_change_channels",
     * and an exception means no write and no log.
     */
    public static final void saveChangeChannels(Object channels) {
        try {
            String json = FileUtil2.encodeObject(channels);
            putChangeChannelsJson(json);
        } catch (Exception e) {
        }
    }

    private static void putSelectedOldJson(String json) {
        putPersistentString("sub_channels_selected_old", json);
    }

    private static String getChangeChannelsJson() {
        String json = getPersistentString("report_change_channels", "");
        return json;
    }

    private static void putChangeChannelsJson(String json) {
        putPersistentString("report_change_channels", json);
    }

}
