/*
 * Holds app-wide refresh state for channel feeds and reads remote config to decide how long a
 * channel waits before auto-refreshing, how many items to preload at the list bottom, and whether
 * preloading is banned. Lifecycle callbacks (appStart, appColdStart, appHotStart, tabChange) set
 * flags on the single instance. consumeRefreshMode later turns the force, hot-start and tab-change
 * flags into a strategy name and clears them. getRefreshAutoTime switches on that name, and
 * canAutoRefreshInAnyScene compares its scene_all value with the time since a channel's last
 * stored refresh. appStart should run before the force-refresh strategy is used, because that path
 * measures from appStartTime.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.reading.cache.FlagCache;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.ChannelRefreshConfig;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelRefreshHelper implements IChannelRefreshHolder {
    /**
     * Wall-clock milliseconds of the current launch, set by appStart. The force_refresh_mode
     * branch of getRefreshAutoTime reports the seconds elapsed since this value.
     */
    public long appStartTime;
    public boolean sceneRefreshPending;
    /**
     * Start time of the previous launch. appStart reads it from ConfigPrefs before it writes the
     * new start time.
     */
    public long lastSavedStartTime;
    public boolean coldStartPending;
    public boolean appStarted;
    public boolean wakeRefreshFlag;
    public boolean tabChanged;
    public boolean forceRefreshMode;
    public boolean coldStarted;
    public boolean hotStarted;
    public boolean coldStartForTLPreload;
    public boolean pullWakeRefreshed;
    /**
     * Per-channel tag values. removeTag takes out an entry and returns it, or null if there is
     * none; as a ConcurrentHashMap it rejects a null channelId.
     */
    public ConcurrentHashMap<String, String> tagMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the JVM initializes INSTANCE once, the first time getInstance touches this
     * nested class.
     */
    private static class SingletonHolder {
        public static final ChannelRefreshHelper INSTANCE = new ChannelRefreshHelper();
    }

    private ChannelRefreshHelper() {
    }

    public static ChannelRefreshHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isChannelPreloadForbidden(String channelId) {
        // True when the global forbid flag equals 1, or when the per-channel map holds "1" for
        // this channel. A null remote config makes both tests false.
        return !(NewsRemoteConfigHelper.getInstance().getRemoteConfig() == null || NewsRemoteConfigHelper.getInstance().getRemoteConfig().getForbidChannelPreload() != 1) || (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && "1".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getForbidChannelPreloadConfig().get(channelId)));
    }

    public static int getListCacheExpireHours() {
        int ret = 24;
        String str = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelListItemCacheExpireTime();
        if (!TextUtils.isEmpty(str)) {
            try {
                // The config value is in seconds and integer division turns it into whole hours.
                // For example "7200" gives 2, while "1800" gives 0, which is not positive, so the
                // 24-hour default stays; empty or non-numeric text also keeps 24.
                int expireTime = Integer.valueOf(str).intValue() / 3600;
                if (expireTime > 0) {
                    ret = expireTime;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static int getBottomPreloadNum(String channelId) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return 0;
        }
        HashMap<String, ChannelRefreshConfig> configMap = remoteConfig.getChannelRefreshConfig();
        // With no per-channel entry, the global bottom-preload count applies. The same fallback
        // applies below when the entry's own value is empty.
        if (configMap == null || !configMap.containsKey(channelId) || configMap.get(channelId) == null) {
            return remoteConfig.getChannelListBottomPreloadNum();
        }
        String bottomPreloadNum = configMap.get(channelId).bottomPreLoadNum;
        if (TextUtils.isEmpty(bottomPreloadNum)) {
            return remoteConfig.getChannelListBottomPreloadNum();
        }
        int result = 0;
        try {
            // A non-numeric per-channel value such as "abc" yields 0, not the global count.
            return Integer.valueOf(bottomPreloadNum).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Returns a threshold string, or "" when there is no remote config. Each strategy prefers the
     * channel's own field and falls back to the matching global value through firstNonEmpty. A
     * channel without an entry always gets the global sub-refresh time, whatever the strategy.
     */
    public static String getRefreshAutoTime(String channelId, String strategy) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String result = "";
        if (remoteConfig == null) {
            return "";
        }
        HashMap<String, ChannelRefreshConfig> configMap = remoteConfig.getChannelRefreshConfig();
        if (configMap == null || !configMap.containsKey(channelId) || configMap.get(channelId) == null) {
            return remoteConfig.getSubRefreshAutoTime();
        }
        ChannelRefreshConfig channelRefreshConfig = configMap.get(channelId);
        if (!TextUtils.isEmpty(strategy)) {
            if (strategy.equals("force_refresh_mode")) {
                // Unlike the other branches, this one computes the elapsed time since launch
                // instead of reading config. For example, appStartTime 10,000 ms ago gives "10".
                long time = System.currentTimeMillis();
                long startTime = getInstance().appStartTime;
                result = String.valueOf((time - startTime) / 1000);
            } else if (strategy.equals("return_feeds_from_other_channel_tab")) {
                result = firstNonEmpty(channelRefreshConfig.subChannelOrTabChangeRefreshAutoTime, remoteConfig.getSubChannelOrTabChangeRefreshAutoTime());
            } else if (strategy.equals("cold_start")) {
                result = firstNonEmpty(channelRefreshConfig.subColdStartRefreshAutoTime, remoteConfig.getSubColdStartRefreshAutoTime());
            } else if (strategy.equals("front_back_change")) {
                result = firstNonEmpty(channelRefreshConfig.subHotStartRefreshAutoTime, remoteConfig.getSubHotStartRefreshAutoTime());
            } else if (strategy.equals("scene_all")) {
                // Resolves the hot-start, cold-start and tab-change values in turn and combines
                // them through StringUtils2.longestString.
                result = StringUtils2.longestString(firstNonEmpty(channelRefreshConfig.subHotStartRefreshAutoTime, remoteConfig.getSubHotStartRefreshAutoTime()), firstNonEmpty(channelRefreshConfig.subColdStartRefreshAutoTime, remoteConfig.getSubColdStartRefreshAutoTime()), firstNonEmpty(channelRefreshConfig.subChannelOrTabChangeRefreshAutoTime, remoteConfig.getSubChannelOrTabChangeRefreshAutoTime()));
            } else {
                result = firstNonEmpty(channelRefreshConfig.subRefreshAutoTime, remoteConfig.getSubRefreshAutoTime());
            }
        } else {
            result = firstNonEmpty(channelRefreshConfig.subRefreshAutoTime, remoteConfig.getSubRefreshAutoTime());
        }
        return result;
    }

    /**
     * Priority is force refresh, then hot start, then tab change, and only the first set flag is
     * reported. All three flags are cleared either way, so a second call returns "" until a
     * callback sets one again. The cold-start flag is neither read nor cleared here.
     */
    public String consumeRefreshMode() {
        String refreshType = "";
        if (getInstance().forceRefreshMode) {
            refreshType = "force_refresh_mode";
        } else if (getInstance().hotStarted) {
            refreshType = "front_back_change";
        } else if (getInstance().tabChanged) {
            refreshType = "return_feeds_from_other_channel_tab";
        }
        resetTransientFlags();
        return refreshType;
    }

    private static String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    private void resetTransientFlags() {
        getInstance().disableForceRefresh();
        getInstance().clearHotStartFlag();
        getInstance().clearTabChangeFlag();
    }

    @Override
    public boolean canAutoRefreshInAnyScene(String channelId, String channelType) {
        // Milliseconds since the channel's last stored refresh.
        long lastRefreshTime = System.currentTimeMillis() - ChannelRefreshTimeStore.getLastRefreshTime(channelId, channelType);
        String sceneAllTime = getRefreshAutoTime(channelId, "scene_all");
        if (TextUtils.isEmpty(sceneAllTime)) {
            return false;
        }
        try {
            // The configured number is compared with the elapsed milliseconds as is, and the
            // comparison is strict. For example, 120000 ms elapsed against "60000" gives true. An
            // empty or non-numeric value gives false.
            if (lastRefreshTime > Long.valueOf(sceneAllTime).longValue()) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String removeTag(String channelId) {
        return this.tagMap.remove(channelId);
    }

    @Override
    public void setColdStartFlogForTLPreload(boolean isColdStart) {
        this.coldStartForTLPreload = isColdStart;
    }

    public void clearColdStartFlag() {
        this.coldStarted = false;
    }

    public boolean isDoubleClickQuitExpired() {
        long lastClickTime = ConfigPrefs.getDoubleClickRefreshTime();
        // The period is in seconds. For example, a period of 3 makes the threshold 3000 ms, so a
        // click 2500 ms ago is not yet expired.
        int delay = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDoubleClickQuitPeriod();
        return System.currentTimeMillis() - lastClickTime >= ((long) (delay * 1000));
    }

    public void clearHotStartFlag() {
        this.hotStarted = false;
    }

    public void clearTabChangeFlag() {
        this.tabChanged = false;
    }

    public void enableForceRefresh() {
        this.forceRefreshMode = true;
    }

    public void disableForceRefresh() {
        this.forceRefreshMode = false;
    }

    @Override
    public void setPullWakeRefreshState() {
        this.pullWakeRefreshed = false;
    }

    @Override
    public void appColdStart() {
        this.coldStarted = true;
    }

    @Override
    public void appHotStart() {
        this.hotStarted = true;
    }

    @Override
    public void tabChange() {
        this.tabChanged = true;
    }

    @Override
    public void appStart() {
        // Both pending flags are reset on each launch before the new start is recorded.
        this.sceneRefreshPending = false;
        this.coldStartPending = false;
        this.appStarted = true;
        // Order matters: the old start time is read before setLastStartTime overwrites it, so
        // lastSavedStartTime keeps the previous launch's value.
        this.lastSavedStartTime = ConfigPrefs.getLastStartTime();
        this.appStartTime = System.currentTimeMillis();
        ConfigPrefs.setLastStartTime(this.appStartTime);
        FlagCache.getInstance().markAllTrue();
    }

    public void resetSharedPrefs() {
        ConfigPrefs.resetDoubleClickRefresh();
    }
}
