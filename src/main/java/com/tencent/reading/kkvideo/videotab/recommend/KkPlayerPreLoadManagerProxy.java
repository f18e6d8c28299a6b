/*
 * Answers the player's preload cache questions by delegating each call to the VideoPreloadManager
 * singleton; the full-cache check first turns the item into player video info and then asks
 * whether that info can play for the channel.
 */
package com.tencent.reading.kkvideo.videotab.recommend;

import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;

/**
 * KkPlayerPreLoadManagerProxy forwards preload cache queries to VideoPreloadManager.
 */
public class KkPlayerPreLoadManagerProxy implements IKkPlayerPreLoadManager {

    @Override
    public boolean isVideoCached(Item item, String channelKey) {
        return VideoPreloadManager.getInstance().canPreload(item, channelKey);
    }

    @Override
    public boolean isVideoCached(String vid, String channelKey) {
        return VideoPreloadManager.getInstance().isPreloaded(vid, channelKey);
    }

    @Override
    public boolean isVideoFullCached(Item item, String channelKey) {
        return VideoPreloadManager.getInstance().canPlay(VideoPreloadManager.getInstance()
                .createPlayerVideoInfo(item), channelKey);
    }
}
