/*
 * Applies feeds remote configuration. updateFeedsRemoteConfig picks a branch by HttpTag and casts
 * result to the type that branch expects. It stores sub-channels, city lists or video channels and
 * posts an update event when channels change. initInstances touches the RadTaskManager and
 * AdReportManager singletons so they exist. onRecvRemoteConfig then hands each manager its part of
 * an app config, along with the LoginPinkConfig frequency.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsRemoteConfigService;
import com.tencent.reading.module.rad.AdReportManager;
import com.tencent.reading.module.rad.radtask.RadTaskManager;
import com.tencent.reading.rss.events.ChannelsUpdateEvent;
import com.tencent.reading.rss.events.VideoChannelsUpdateEvent;
import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.LoginPinkConfig;
import com.tencent.reading.rss.channels.channel.SubCities;
import com.tencent.reading.rss.channels.channel.SubCitiesManager;
import com.tencent.reading.rss.channels.util.ChannelUtils;
import com.tencent.reading.shareprefrence.LocationPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.videotab.VideoChannelItem;
import com.tencent.reading.videotab.VideoMenuHelper;
import com.tencent.reading.videotab.VideoChannelManager;
import com.tencent.reading.videotab.VideoChannelResponse;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;

public class FeedsRemoteConfigService implements IFeedsRemoteConfigService {

    @Override
    public void updateFeedsRemoteConfig(HttpTag tag, Object result) {
        // Each branch casts result without a check, so the tag and the result type must match, and
        // a tag that matches no branch is ignored. A null tag passes the first two checks and then
        // throws at tag.equals, so tag must not be null.
        if (HttpTag.GET_SUB_CHANNELS.equals(tag)) {
            // Declared final so the background task can read it.
            final ChannelList channelList = (ChannelList) result;

            // The work runs on TaskExecutor, so this method returns before the channels are saved.
            TaskExecutor.execute(new NamedTask("NewsRemoteConfigHelper_onHttpRecvOK2") {
                @Override
                public void run() {
                    // 更新地理位置信息
                    if ((LocationPrefs.isLocationUnset()) || (LocationPrefs.getLocation().length() <= 0))
                        if (channelList.getLocation().length() > 0) {
                            LocationPrefs.setAutoLocation(false);
                            // 设置为非自动定位
                            LocationPrefs.setLocation(channelList.getLocation());
                        }
                    // 更新子频道
                    if (ChannelsDatasManager.getInstance().saveChannels(channelList)) {
                        // 标记子频道列表已更新
                        ChannelUtils.setSubChannelsUpdated(true);
                        ChannelUtils.setChannelsNeedRefresh(true);
                        EventBus.getInstance().post(new ChannelsUpdateEvent(FeedsRemoteConfigService.class, 1));
                    }
                }
            }, 2);
        } else if (HttpTag.GET_SUB_CHL_CITYS.equals(tag)) {
            // Applied on the calling thread, unlike the sub-channel branch.
            SubCitiesManager.getInstance().setCities((SubCities) result);
        } else if (tag.equals(HttpTag.GET_VIDEO_SUB_CHANNELS)) {
            // Sets the list, saves the version, then posts the event, so any listener of
            // VideoChannelsUpdateEvent runs only after the new list is in VideoChannelManager.
            ArrayList<VideoChannelItem> channelist = ((VideoChannelResponse) result).getChannellist();
            VideoChannelManager.getInstance().setChannelList(channelist);
            VideoMenuHelper.saveVersion(((VideoChannelResponse) result).getVersion());
            EventBus.getInstance().post(new VideoChannelsUpdateEvent(FeedsRemoteConfigService.class, 1));
        }
    }

    @Override
    public void initInstances() {
        // Called only to make both singletons exist; the returned instances are not kept.
        RadTaskManager.getInstance();
        AdReportManager.getInstance();
    }

    @Override
    public void onRecvRemoteConfig(AbstractAppConfig config) {
        // config must not be null. Each manager and LoginPinkConfig receives only its own part of
        // it.
        RadTaskManager.getInstance().setConfig(config.getRadTaskConfig());    //广告相关配置
        AdReportManager.getInstance().setConfig(config.getAdReportConfig());
        LoginPinkConfig.setLoginPinkFreq(config.getLoginPinkFreq());
    }

}
