/*
 * Implements ITencentNewsProxyFeeds by delegating each call to an app-side helper: request
 * builders in NewsApiRequests, channel session data, preload numbers, the user's sex choice and
 * video extra JSON. It keeps no state of its own, so each call reflects the helpers' current data.
 */
package com.tencent.reading.api;

import com.tencent.reading.config.ITencentNewsProxyFeeds;
import com.tencent.reading.rss.channels.ChannelSessionManager;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * ITencentNewsProxyFeeds 的实现
 *
 */
public class TencentNewsProxyFeedsImpl implements ITencentNewsProxyFeeds {
    @Override
    public SignedRequest getRssSubMenu() {
        return NewsApiRequests.buildSubSubChannels();
    }

    @Override
    public SignedRequest getQQNewsRemoteConfig() {
        return NewsApiRequests.buildRemoteConfig();
    }

    @Override
    public String getKanKanInfo() {
        // Returns the extra video JSON built by ImmersiveVideoHelper.
        return ImmersiveVideoHelper.buildVideoExtraJson();
    }


    @Override
    public String loadChannelSession(String channelId) {
        return ChannelSessionManager.loadSessionId(channelId);
    }

    @Override
    public void addChannelSessionUrlParams(FormRequest request, String channelId) {
        // Adds the channel's stored session id and its refresh count as URL parameters.
        request.addUrlParams("sessionid", ChannelSessionManager.loadSessionId(channelId));
        request.addUrlParams("chRefreshTimes", ChannelSessionManager.getCount(channelId));
    }

    @Override
    public int getAheadLoadMoreNum(String channelId) {
        // Returns ChannelRefreshHelper's bottom preload number for this channel.
        return ChannelRefreshHelper.getBottomPreloadNum(channelId);
    }

    @Override
    public int getUserChoiceSex() {
        return ChannelsDataManager.getUserChoiceSex();
    }

    @Override
    public SignedRequest getSubChlCitys() {
        return NewsApiRequests.buildSubChlCitys();
    }

    @Override
    public SignedRequest getSubChannels() {
        return NewsApiRequests.buildSubChannels();
    }

    @Override
    public SignedRequest getVideoSubChannels() {
        return NewsApiRequests.buildVideoChannels();
    }

}
