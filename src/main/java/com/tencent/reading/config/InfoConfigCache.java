/*
 * Keeps the NewsVersion in a static field backed by an encoded string in ConfigPrefs. Reads decode
 * lazily on first use, and saves update memory before persisting. Any decode or encode failure is
 * printed and turned into null or false.
 */
package com.tencent.reading.config;

import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.FileUtil2;

public class InfoConfigCache {
    private static String TAG = "InfoConfigUtil";
    private static NewsVersion newsVersionCache;

    public static NewsVersion getNewsVersionFromSp() {
        try {
            return (NewsVersion) FileUtil2.decodeObject(ConfigPrefs.getNewsVersion());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RemoteConfig getRemoteConfigFromSp() {
        try {
            return (RemoteConfig) FileUtil2.decodeObject(ConfigPrefs.getRemoteConfig());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setNewsVersionCache(NewsVersion newsVersion) {
        newsVersionCache = newsVersion;
    }

    /**
     * The memory cache is set before encoding, so on failure it holds the new value while the
     * prefs keep the old one.
     */
    public static boolean saveNewsVersion(NewsVersion newsVersion) {
        setNewsVersionCache(newsVersion);
        try {
            ConfigPrefs.setNewsVersion(FileUtil2.encodeObject(newsVersion));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static NewsVersion getNewsVersion() {
        // A null decode result is not remembered, so each later call retries the prefs.
        if (newsVersionCache == null) {
            newsVersionCache = getNewsVersionFromSp();
        }
        return newsVersionCache;
    }
}
