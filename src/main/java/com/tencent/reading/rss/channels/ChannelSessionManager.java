/*
 * Stores one session id string per channel in ConfigPrefs, keyed by the channel id. It also counts
 * in memory how many times each channel's id has been saved since the last clearCounts. All
 * methods are synchronized on the class, so saving and counting never interleave. An empty or null
 * channel id throws in debuggable builds and otherwise is only logged with a stack trace.
 */
package com.tencent.reading.rss.channels;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.HashMap;

public class ChannelSessionManager {

    /**
     * Lives only in memory, so counts start empty in each process while stored session ids do not
     * depend on it.
     */
    private static HashMap<String, Integer> sessionCounts = new HashMap<String, Integer>();

    public static synchronized void clearCounts() {
        sessionCounts.clear();
    }

    public static synchronized String loadSessionId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("loadChannelSession channelId == null");
            } else {
                String strException = ReportManager.getStackTrace("loadChannelSession channelId == null");
                LogUploader.logError("ChannelSession", strException);
            }
            return "";
        }

        String sessionId = ConfigPrefs.getConfigString(channelId);
        // A missing or empty stored value becomes "", so callers never get null.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }

        LogUploader.logInfo("ChannelSession", "loadChannelSession channelId:" + channelId + " sessionId:" + sessionId);

        return sessionId;
    }

    private static synchronized void incrementCount(String channelId) {
        if (sessionCounts.containsKey(channelId)) {
            int val = sessionCounts.get(channelId);
            sessionCounts.put(channelId, ++val);
        } else {
            sessionCounts.put(channelId, 1);
        }
    }

    public static synchronized void saveSessionId(String channelId, String sessionId) {

        if (TextUtils.isEmpty(channelId)) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("saveChannelSession channelId == null");
            } else {
                String strException = ReportManager.getStackTrace("saveChannelSession channelId == null");
                LogUploader.logError("ChannelSession", strException);
            }
            return;
        }

        LogUploader.logInfo("ChannelSession", "saveChannelSession channelId:" + channelId + " sessionId:" + sessionId);

        ConfigPrefs.setConfigString(channelId, sessionId);

        // The count rises on every save, even when the id equals the one already stored; three
        // saves for a channel make getCount return "3".
        incrementCount(channelId);
    }

    /**
     * Returned as text; a channel not saved since clearCounts gives "0".
     */
    public static synchronized String getCount(String channelId) {
        if (sessionCounts.containsKey(channelId)) {
            int val = sessionCounts.get(channelId);
            return String.valueOf(val);
        }
        return "0";
    }
}
