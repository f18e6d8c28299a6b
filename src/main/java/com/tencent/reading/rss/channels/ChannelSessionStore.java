/*
 * Keeps one session string per channel in app shared preferences, keyed directly by the channel
 * id, and counts in memory how often each channel's session is saved. saveSession writes the
 * preference and then bumps the count, loadSession only reads, and clearCounts resets the counts
 * but keeps the saved sessions. Every method synchronizes on the class.
 */
package com.tencent.reading.rss.channels;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.MobileUtil;

import java.util.HashMap;

public class ChannelSessionStore {
    /**
     * Lives only in memory, so counts start from zero in each process even though the sessions
     * themselves persist.
     */
    private static HashMap<String, Integer> sessionCounts = new HashMap<>();

    public static synchronized void saveSession(String channelId, String session) {
        // An empty or null id throws in debuggable builds; otherwise it is logged, and nothing is
        // stored or counted.
        if (TextUtils.isEmpty(channelId)) {
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("saveChannelSession channelId == null");
            }
            UploadLogManager.error("ChannelSession", ReportManager.getStackTrace("saveChannelSession channelId == null"));
            return;
        }
        UploadLogManager.info("ChannelSession", "saveChannelSession channelId:" + channelId + " sessionId:" + session);
        AppSharedPrefs.setString(channelId, session);
        incrementCount(channelId);
    }

    public static synchronized String loadSession(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("loadChannelSession channelId == null");
            }
            UploadLogManager.error("ChannelSession", ReportManager.getStackTrace("loadChannelSession channelId == null"));
            return "";
        }
        String sessionId = AppSharedPrefs.getString(channelId);
        // A missing stored value becomes an empty string, so callers get "" rather than null.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        UploadLogManager.info("ChannelSession", "loadChannelSession channelId:" + channelId + " sessionId:" + sessionId);
        return sessionId;
    }

    public static synchronized String getSessionCount(String channelId) {
        // Unsaved ids, null included, give "0"; three saves for one id give "3", even when the
        // same session was saved each time.
        if (sessionCounts.containsKey(channelId)) {
            return String.valueOf(sessionCounts.get(channelId));
        }
        return "0";
    }

    private static synchronized void incrementCount(String channelId) {
        if (sessionCounts.containsKey(channelId)) {
            Integer count = sessionCounts.get(channelId);
            sessionCounts.put(channelId, count.intValue() + 1);
        } else {
            sessionCounts.put(channelId, 1);
        }
    }

    public static synchronized void clearCounts() {
        sessionCounts.clear();
    }
}
