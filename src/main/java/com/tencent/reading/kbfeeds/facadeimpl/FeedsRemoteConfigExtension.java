/*
 * Applies remote configuration updates for the feeds module. One updateRemoteConfig compares a new
 * RemoteConfigV2 with the previous one. The pull-refresh, login-guide, rad task and ad report
 * settings are applied on every accepted update. Saving the config, clearing the file cache and
 * requesting channel, city and video sub-channel data depend on whether a previous config exists
 * and on whether its version or content changed. The other updateRemoteConfig takes parsed HTTP
 * results identified by HttpTag, stores channel lists, cities and video channels, and posts
 * EventBus events after news channels merge or video channels are saved.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.source.RemoteConfigProvider;
import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.module.rad.radtask.RadTaskManager;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;
import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.rss.channels.channel.ChannelLoginGuideHelper;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.channel.SubCities;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.rss.event.NewsChannelNewLoadEvent;
import com.tencent.reading.rss.event.VideoChannelNewLoadEvent;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.videotab.VideoChannelItem;
import com.tencent.reading.videotab.VideoChannelManager;
import com.tencent.reading.videotab.VideoChannelResponse;
import com.tencent.reading.videotab.VideoMenuHelper;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedsRemoteConfigExtension implements IRemoteConfigExtension {
    @Override
    public void parseConfig(String fileName, ConfigModel2 model2, JSONObject json) {

    }

    @Override
    public void initInstances() {
        // The returned instances are discarded, so only whatever getInstance does on its own
        // happens here.
        UrlFilter.getInstance();
        RadTaskManager.getInstance();
        RadConfig.getInstance();
    }

    @Override
    public void updateRemoteConfig(RemoteConfigSource config, RemoteConfigSource oldConfig, RemoteConfigProvider provider, boolean configChanged) {
        // The new config must be RemoteConfigV2 and the old one RemoteConfigV2 or null. Anything
        // else makes this a no-op.
        if (!(config instanceof RemoteConfigV2) || (oldConfig != null && !(oldConfig instanceof RemoteConfigV2))) {
            return;
        }
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) config;
        // May be null; every read of oldRemoteConfig below sits inside the non-null branch.
        RemoteConfigV2 oldRemoteConfig = (RemoteConfigV2) oldConfig;
        // These steps run on every accepted update, before any version check, so the new login,
        // rad task and ad report settings are applied whichever branch follows.
        PullRefreshManager.getInstance().checkVersion(remoteConfig);
        ChannelLoginGuideHelper.saveFreqConfig(((RemoteConfigV2) config).getLoginPinkFreq());
        RadTaskManager.getInstance().saveConfig(remoteConfig.getRadTaskConfig());
        RadConfig.getInstance().saveConfig(remoteConfig.getAdReportConfig());
        ChannelLoginGuideHelper.saveFreqConfig((remoteConfig).getLoginPinkFreq());
        boolean isAutoUploadLogsChanged = false;
        int autoUploadLogsTime = remoteConfig.getAutoUpLogs();
        String upLogsUrl = remoteConfig.getUpLogsUrl();
        if (oldRemoteConfig != null) {
            final int old_autoUpLogs = oldRemoteConfig.getAutoUpLogs();
            // A change counts only when the value differs and the new one is positive. Example:
            // old 0 and new 3 gives true; old 3 and new 0 gives false, so turning uploads off
            // never triggers one.
            isAutoUploadLogsChanged = (old_autoUpLogs != autoUploadLogsTime) && (autoUploadLogsTime > 0);
            final float oldConfigVer = StringUtils2.parseFloat(oldRemoteConfig.getVersion());
            // Versions are compared as floats, and a higher version or a set configChanged takes
            // the full path. Example: old "1.2" and new "1.3" saves through the provider; equal
            // versions with configChanged false fall to the else branch.
            if (oldConfigVer < StringUtils2.parseFloat(remoteConfig.getVersion()) || configChanged) {
                provider.save(remoteConfig);
                // The file cache is cleared only when cleanId differs and channelType is not 1 (a fresh install).
                if (StartFromTracker.channelType != 1
                        && (!remoteConfig.getCleanId().equals(oldRemoteConfig.getCleanId()))) {
                    CacheCleaner.cleanFileCache();
                }
                // Requested on every full-path update, unlike the blacklist and city requests,
                // which each need their own version field to differ.
                NewsRemoteConfigHelper.getInstance().requestVideoSubChannels();
                if (!remoteConfig.getAdBlacklistVer().equals(oldRemoteConfig.getAdBlacklistVer())) {
                    UrlFilter.getInstance().checkVersion(remoteConfig);
                }
                if (!remoteConfig.getSubChlCitysVersion().equals(oldRemoteConfig.getSubChlCitysVersion())) {
                    NewsRemoteConfigHelper.getInstance().requestSubChlCitys();
                }
            } else {
                // Same or lower version and no reported change: the config is stored through
                // NewsRemoteConfigHelper instead of the provider, and nothing is cleared or
                // requested.
                NewsRemoteConfigHelper.getInstance().saveRemoteConfig(remoteConfig);
            }
        } else {
            // With no previous config, any positive auto-upload value counts as a change, and the
            // file cache is cleared under the same channelType rule as the full path.
            isAutoUploadLogsChanged = (autoUploadLogsTime > 0);
            if (StartFromTracker.channelType != 1) {
                CacheCleaner.cleanFileCache();
            }
            LogUploader.logInfo("NewsRemoteConfigHelper", "频道变动:老版本数据不可用");
            // This first-config path requests the RSS sub menu and saves through the provider; it
            // requests neither video sub-channels nor city data.
            NewsRemoteConfigHelper.getInstance().requestRssSubMenu();
            provider.save(remoteConfig);
        }
        // Upload runs only when the setting changed and a non-empty upload URL is set; the
        // uploading flag is reset to false before uploadLogFiles is called.
        if (isAutoUploadLogsChanged && upLogsUrl != null && upLogsUrl.length() > 0) {
            LogUploader.setUploading(false);
            LogUploader.uploadLogFiles(false);
        }
    }

    @Override
    public void updateRemoteConfig(HttpTag tag, Object obj) {
        // Results are dispatched by tag and obj is cast to the type that tag implies, so a
        // mismatched obj throws ClassCastException; unknown tags are ignored.
        if (HttpTag.GET_SUB_CHANNELS.equals(tag)) {
            final ChannelList data = (ChannelList) obj;
            NamedTask syncSaveToLocalTask = new NamedTask("NewsRemoteConfigHelper_onHttpRecvOK2") {
                @Override
                public void run() {
                    // The location is stored only on first setup or when none is stored yet, and
                    // only if the response carries a non-empty location, which then also clears
                    // the first-setup flag.
                    if (ConfigPrefs.isFirstSetLocation() || ConfigPrefs.getLocalChannelListLocation().length() <= 0) {
                        if (data.getLocation().length() > 0) {
                            ConfigPrefs.setFirstSetLocation(false);
                            ConfigPrefs.setLocalChannelListLocation(data.getLocation());
                        }
                    }
                    // The channel flags and NewsChannelNewLoadEvent are set only when mergeNetData
                    // returns true.
                    if (ChannelsDatasManager.getInstance().mergeNetData(data)) {
                        ChannelsDataManager.setHasLocationAfterReqChannels(true);
                        ChannelsDataManager.setHasAllChannels(true);
                        EventBus.getInstance().post(new NewsChannelNewLoadEvent(FeedsRemoteConfigExtension.class, 1));
                    }
                }
            };
            // Location storage and the merge run on ThreadPoolHelper, so this method returns
            // before either happens.
            ThreadPoolHelper.execute(syncSaveToLocalTask, 2);
        } else if (HttpTag.GET_SUB_CHL_CITYS.equals(tag)) {
            SubCities t = (SubCities) obj;
            CityChannelManager.getInstance().updateCities(t);
        } else if (tag.equals(HttpTag.GET_VIDEO_SUB_CHANNELS)) {
            VideoChannelResponse response = (VideoChannelResponse) obj;
            // The video channel list and its version are saved, and VideoChannelNewLoadEvent is
            // posted, every time, without comparing against what is stored.
            ArrayList<VideoChannelItem> channelItems = response.getChannellist();
            VideoChannelManager.getInstance().saveVideoChannelList(channelItems);
            VideoMenuHelper.saveVersion(response.getVersion());
            EventBus.getInstance().post(new VideoChannelNewLoadEvent(FeedsRemoteConfigExtension.class, 1));
        }
    }
}
