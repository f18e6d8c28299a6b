package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * CacheMgr 的一次预加载：按 url 预加载交给下载代理；按 vid 预加载要先有 getvinfo 给的播放地址。每次预加载有自己的 playId，CacheMgr 用它对上之后的下载事件。
 */
public class CacheIml {

    private static final String TAG = "CacheIml";

    private static final AtomicInteger sNextPlayId = new AtomicInteger(1);

    /**
     * A vid's play address comes from the getvinfo answer, which nothing in this build fetches, so
     * the preload fails at once.
     */
    public void preLoadVideoById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
                                 String definition, IPreloadInner callback) {
        int playId = sNextPlayId.getAndIncrement();
        String vid = videoInfo == null ? null : videoInfo.getVid();
        LogUtil.i(TAG, "preLoadVideoById: no play address, vid=" + vid);
        if (callback != null) {
            callback.onPreLoadFailed(playId, vid, definition);
        }
    }

    /**
     * Returns the proxy's play id of the preload, or -1 when the proxy refused it.
     */
    public int preLoadVideoByUrl(Context context, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        int playId = sNextPlayId.getAndIncrement();
        int ret = VideoProxyFactory.createVideoProxy().startPreLoad(
                MediaPlayerConfig.PlayerConfig.cache_default_service_type, playId, url, false, 0);
        return ret < 0 ? -1 : playId;
    }
}
