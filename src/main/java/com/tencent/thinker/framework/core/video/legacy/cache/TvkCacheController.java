/*
 * Adapts the CacheController calls onto the TVK_ICacheMgr passed to the constructor. Each call
 * converts the app's PlayerVideoInfo, and for preloads its VideoUserInfo, through
 * VideoInfoConverter and forwards it to the manager. Preload results come back through a wrapper
 * callback that relays them to the app's PreloadCallback.
 */
package com.tencent.thinker.framework.core.video.legacy.cache;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;

public class TvkCacheController implements CacheController {

    private TVK_ICacheMgr cacheMgr;

    public TvkCacheController(TVK_ICacheMgr cacheMgr) {
        this.cacheMgr = cacheMgr;
    }

    @Override
    public void preloadVideo(Context context, VideoUserInfo userInfo, PlayerVideoInfo videoInfo,
            String extra) {
        // The play type and cache server type are written into the caller's own videoInfo before
        // conversion, so these changes stay on that object after the call.
        videoInfo.setPlayType(2);
        videoInfo.setConfigMap("cache_servers_type",
                MediaPlayerConfig.PlayerConfig.cache_default_service_type + "");
        cacheMgr.preLoadVideoById(context, VideoInfoConverter.toTvkUserInfo(userInfo),
                VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo), extra);
    }

    @Override
    public void stopCache() {
        // Stops caching only for the default cache service type, which is the same type that
        // preloadVideo writes into the config map.
        cacheMgr.stopCacheData(MediaPlayerConfig.PlayerConfig.cache_default_service_type);
    }

    @Override
    public int getCachedState(Context context, String vid, PlayerVideoInfo videoInfo, String extra) {
        return cacheMgr
                .isVideoCached(context, vid, VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo),
                        extra);
    }

    @Override
    public boolean isCgiCached(Context context, String cgi, PlayerVideoInfo videoInfo,
            String extra) {
        return cacheMgr.isCgiCached(context, cgi, VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo),
                extra);
    }

    @Override
    public String getRealDefinition(Context context, String defn, PlayerVideoInfo videoInfo,
            String extra) {
        return cacheMgr.getCurrentRealDefinition(context, defn,
                VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo), extra);
    }

    @Override
    public void removeCgiCache(Context context, PlayerVideoInfo videoInfo, String extra) {
        cacheMgr.removeCgiCache(context, VideoInfoConverter.toTvkPlayerVideoInfo(videoInfo), extra);
    }

    @Override
    public void setPreloadCallback(PreloadCallback listener) {
        // Each call installs a fresh wrapper on the manager that captures the given listener. If
        // the listener is null, every event is dropped, and the manager's event names are mapped
        // onto the PreloadCallback methods.
        cacheMgr.setPreloadCallback(new TVK_ICacheMgr.IPreloadCallback() {
            @Override
            public void onPreLoadSucess(String vid, String newDefinition, String extra) {
                if (listener != null) {
                    listener.onPreloadSuccess2(vid, newDefinition, extra);
                }
            }

            @Override
            public void onPreLoadFailed(String vid, int errCode, String definition, String extra) {
                if (listener != null) {
                    listener.onPreloadFailed2(vid, errCode, definition, extra);
                }
            }

            @Override
            public void onCgiPreloadSuccess(String vid, String extra) {
                if (listener != null) {
                    // The manager's second argument, named extra here, is passed on as the url
                    // parameter of onCgiPreloadSuccess.
                    listener.onCgiPreloadSuccess(vid, extra);
                }
            }
        });
    }
}
