/*
 * Persists the channel lists and a few channel-related flags in two key-value stores, and maps
 * city channel ids to the city the user picked. Each list is turned into a string by FileUtil. The
 * full list is saved through PrefUtils, while the selected, backup and report-change lists are
 * saved through BootPrefs. Each read loads the string, deserializes it and casts it to the
 * expected type. Any exception is caught and turned into a null result, usually after logging it.
 * A separate path parses the default channel list bundled in the app assets.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.kbfeeds.facadeimpl.FacadeJsonParser;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.persistent.BootPrefs;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChannelDataStore {
    /**
     * Returns the id unchanged for daily-timeline ids, for ids CityChannelManager does not know,
     * and when no city is selected for it. Otherwise it returns the selected city's server id, so
     * a known city channel whose selection has server id "x" resolves to "x".
     */
    public static final String resolveChannelId(String channelId) {
        if (ChannelTypeChecks.isDailyTimeline(channelId)) {
            return channelId;
        }
        if (!CityChannelManager.getInstance().containsServerId(channelId)) {
            return channelId;
        }
        Channel selectedCity = CityChannelManager.getInstance().getSelectedChannel(channelId);
        if (selectedCity != null) {
            return selectedCity.getServerId();
        }
        return channelId;
    }

    /**
     * Stored under "sub_channels" in PrefUtils. Failures are logged and reported but not rethrown,
     * so a caller cannot tell that the write did not happen.
     */
    public static final void writeAllChannels(Object obj) {
        try {
            saveAllChannels(FileUtil.serializeToString(obj));
        } catch (Exception e) {
            String reason = e.getMessage();
            UploadLogManager.error("ChannelsDatasManager", "channel_error_write_all-->" + reason);
            ChannelReporter.reportChannelError("channel_error_write_all", reason);
        }
    }

    /**
     * Any failure returns null, including deserialization errors and a ClassCastException when the
     * stored object is not a ChannelList. Callers must therefore handle null.
     */
    public static final ChannelList readAllChannels() {
        String content = loadAllChannelsJson();
        try {
            return (ChannelList) FileUtil.deserializeFromString(content);
        } catch (Exception e) {
            String reason = e.getMessage();
            UploadLogManager.error("ChannelsDatasManager", "channel_error_read_all-->" + reason);
            ChannelReporter.reportChannelError("channel_error_read_all", reason);
            return null;
        }
    }

    /**
     * Stored under "sub_channels_selected" in BootPrefs, a different store from the full list. A
     * failed write leaves the previous value in place.
     */
    public static final void writeSelectedChannels(ArrayList<Channel> list, boolean whenLoginChanged) {
        try {
            saveSelectedChannels(FileUtil.serializeToString(list));
        } catch (Exception e) {
            String reason = e.getMessage();
            UploadLogManager.error("ChannelsDatasManager", "channel_error_write_sel-->" + reason);
            ChannelReporter.reportChannelError("channel_error_write_sel", reason);
        }
    }

    /**
     * The cast is unchecked for element types, so a stored list holding non-Channel objects fails
     * only later, when an element is used. Read or cast failures give null after logging and
     * reporting.
     */
    public static final ArrayList<Channel> readSelectedChannels() {
        String content = loadSelectedChannels();
        try {
            return (ArrayList) FileUtil.deserializeFromString(content);
        } catch (Exception e) {
            String reason = e.getMessage();
            UploadLogManager.error("ChannelsDatasManager", "channel_error_read_sel-->" + reason);
            ChannelReporter.reportChannelError("channel_error_read_sel", reason);
            return null;
        }
    }

    // Reads the default channel list bundled in the assets; null on any failure.
    public static final ChannelList readChannelsFromAssets() {
        ChannelList channelList;
        String channelPath = "config/" + "channels.json";
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = AppGlobals.getApplication().getAssets().open(channelPath);
            baos = new ByteArrayOutputStream();
            // Reads in 10240-byte chunks. The loop ends when read returns -1 at end of stream or
            // any non-positive count.
            byte[] bs = new byte[10240];
            while (true) {
                int l = is.read(bs);
                if (l <= 0) {
                    break;
                }
                baos.write(bs, 0, l);
            }
            baos.flush();
            // toString decodes the bytes with the platform default charset. Parse errors fall to
            // the catch below like I/O errors do.
            channelList = FacadeJsonParser.parseChannelList(baos.toString());
        } catch (Exception e) {
            // A missing asset, a read error or a parse error all yield null rather than a partial
            // list.
            channelList = null;
        } finally {
            // Closing happens in finally so the stream is released on every path. Close errors are
            // swallowed so they cannot replace the result already chosen.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e3) {
                }
            }
        }
        return channelList;
    }

    /**
     * Writes under "sub_channels_selected_old". Unlike the main writers, errors here are dropped
     * without logging or reporting.
     */
    public static final void backupSelectedChannels(Object obj) {
        try {
            saveSelectedChannelsBackup(FileUtil.serializeToString(obj));
        } catch (Exception e) {
        }
    }

    /**
     * Logs the failure but does not report it, and returns null on any exception.
     */
    public static final List<Channel> readSelectedChannelsBackup() {
        String content = loadSelectedChannelsBackup();
        try {
            return (List) FileUtil.deserializeFromString(content);
        } catch (Exception e) {
            UploadLogManager.error("ChannelsDatasManager", e.getMessage());
            return null;
        }
    }

    /**
     * Stored under "report_change_channels" in BootPrefs. Serialization or storage errors are
     * dropped silently.
     */
    public static final void writeReportChangeChannels(Object obj) {
        try {
            saveReportChangeChannels(FileUtil.serializeToString(obj));
        } catch (Exception e) {
        }
    }

    public static final List<Channel> readReportChangeChannels() {
        String content = loadReportChangeChannels();
        try {
            return (List) FileUtil.deserializeFromString(content);
        } catch (Exception e) {
            UploadLogManager.error("ChannelsDatasManager", e.getMessage());
            return null;
        }
    }

    /**
     * The full list is the only list kept in PrefUtils. The other lists go through saveString into
     * BootPrefs, so moving a key between the helpers changes which store is read.
     */
    private static void saveAllChannels(String allChannelsContent) {
        savePreference("sub_channels", allChannelsContent);
    }

    private static String loadAllChannelsJson() {
        return loadPreference("sub_channels", "");
    }

    private static void saveSelectedChannels(String selectedChannelsContent) {
        saveString("sub_channels_selected", selectedChannelsContent);
    }

    private static String loadSelectedChannels() {
        return loadString("sub_channels_selected", "");
    }

    private static void saveSelectedChannelsBackup(String selectedChannelsContent) {
        saveString("sub_channels_selected_old", selectedChannelsContent);
    }

    private static String loadSelectedChannelsBackup() {
        return loadString("sub_channels_selected_old", "");
    }

    private static void saveReportChangeChannels(String changedChannelsContent) {
        saveString("report_change_channels", changedChannelsContent);
    }

    private static String loadReportChangeChannels() {
        return loadString("report_change_channels", "");
    }

    /**
     * These flags live in PrefUtils. Their getters return false when the key has never been
     * written.
     */
    public static void setHasRecommLocation(boolean hasLocation) {
        savePreferenceBoolean("has_recomm_loc", hasLocation);
    }

    public static boolean hasRecommLocation() {
        return loadBoolean("has_recomm_loc", false);
    }

    public static void setHasLocationAfterReqChannels(boolean hasLocation) {
        savePreferenceBoolean("has_location_after_reqchannels", hasLocation);
    }

    public static boolean hasLocationAfterReqChannels() {
        return loadBoolean("has_location_after_reqchannels", false);
    }

    public static void setHasAllChannels(boolean hasAllChannels) {
        savePreferenceBoolean("has_all_channels", hasAllChannels);
    }

    /**
     * Returns 0 when "key_user_choice_sex" is absent from PrefUtils.
     */
    public static int getUserChoiceSex() {
        return loadInt("key_user_choice_sex", 0);
    }

    private static void saveString(String key, String value) {
        BootPrefs.putString(key, value);
    }

    /**
     * Checks contains first, so an absent key yields the caller's default without a lookup. For
     * the list loaders that default is the empty string passed to deserialization.
     */
    private static String loadString(String key, String defaultValue) {
        if (BootPrefs.contains(key)) {
            return BootPrefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    private static void savePreference(String key, String value) {
        PrefUtils.putString(AppGlobals.getApplication(), key, value);
    }

    /**
     * Same contains-then-get pattern as loadString, but against PrefUtils. The int and boolean
     * loaders below follow it too.
     */
    private static String loadPreference(String key, String defaultValue) {
        if (PrefUtils.contains3(AppGlobals.getApplication(), key)) {
            return PrefUtils.getString9(AppGlobals.getApplication(), key, defaultValue);
        }
        return defaultValue;
    }

    private static int loadInt(String key, int defaultValue) {
        if (PrefUtils.contains3(AppGlobals.getApplication(), key)) {
            return PrefUtils.getInt6(AppGlobals.getApplication(), key, defaultValue);
        }
        return defaultValue;
    }

    private static void savePreferenceBoolean(String key, boolean value) {
        PrefUtils.putBoolean(AppGlobals.getApplication(), key, value);
    }

    private static boolean loadBoolean(String key, boolean defaultValue) {
        if (PrefUtils.contains3(AppGlobals.getApplication(), key)) {
            return PrefUtils.getBoolean6(AppGlobals.getApplication(), key, defaultValue);
        }
        return defaultValue;
    }
}
