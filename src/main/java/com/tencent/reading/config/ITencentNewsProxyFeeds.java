/*
 * Service contract that lets other modules get signed requests for channel, city, video-channel
 * and remote-config data. It also covers per-channel session values, user sex choice and
 * load-ahead counts.
 */
package com.tencent.reading.config;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

@Service
public interface ITencentNewsProxyFeeds {
    SignedRequest getSubChannels();

    SignedRequest getRssSubMenu();

    SignedRequest getSubChlCitys();

    String loadChannelSession(String channelId);

    void addChannelSessionUrlParams(FormRequest request, String channelId);

    String getKanKanInfo();

    int getUserChoiceSex();

    int getAheadLoadMoreNum(String channelId);

    SignedRequest getVideoSubChannels();

    SignedRequest getQQNewsRemoteConfig();
}
