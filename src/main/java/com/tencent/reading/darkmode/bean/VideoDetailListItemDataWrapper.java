/*
 * Bundles a feed item, its video entity, optional album data and page/flag values for one row of
 * the immersive video feed. The static factory fills only the item and entity.
 */
package com.tencent.reading.darkmode.bean;

import com.tencent.reading.kkvideo.model.KkVideoAlbumItem;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

/**
 * <b>沉浸式视频Feeds流视频数据类型</b>
 */
public class VideoDetailListItemDataWrapper implements Serializable {
    public int flag;

    public Item newsItem;

    public VideosEntity item;

    public KkVideoAlbumItem videoAlbumItem;

    public int fromPageType;

    public String vid;

    public static VideoDetailListItemDataWrapper buildVideoDetailListItemDataWrapper(Item newsItem, VideosEntity videosEntiry) {
        VideoDetailListItemDataWrapper videoDetailListItemDataWrapper = new VideoDetailListItemDataWrapper();
        videoDetailListItemDataWrapper.newsItem = newsItem;
        // A null entity is replaced by a fresh VideosEntity, so item is never null when built
        // here. The flag, fromPageType, vid and videoAlbumItem fields keep their defaults.
        videoDetailListItemDataWrapper.item = videosEntiry != null ? videosEntiry : new VideosEntity();
        return videoDetailListItemDataWrapper;
    }
}
