package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;

/**
 * A channel supplier that can also append items to its own cache, as the list changes them.
 * It extends the raw ChannelSupplier, as ChannelDataSupplier implements it; D names the list
 * result for the callers.
 */
public interface ItemCacheCallback<D> extends ChannelSupplier {

    void saveItemsToCache(Item[] items, int newsCount, HashMap<String, VideosEntity> newsArray, RssChangeInfo rssChangeInfo);
}
