/*
 * Cache for the news-head detail of a feed item, stored either in the favourites detail directory
 * or in the plain simple-news directory. saveToDisk writes through getFile and getExtraFile, so
 * the entry and its expiry always land together in the chosen directory.
 */
package com.tencent.reading.module.webdetails.preload.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

/**
 * 预读新闻详情之 news head 实体
 */
public class SimpleNewsCache extends ItemPreloadCache<SimpleNewsDetail> {
    public SimpleNewsCache(Item item) {
        super(item);
    }

    @Override
    public Class<? extends SimpleNewsDetail> getDataClass() {
        return SimpleNewsDetail.class;
    }

    /**
     * 有收藏时间的文章返回收藏详情的保存路径，否则返回普通缓存路径
     */
    @Override
    public File getFile(String key) {
        // The branch depends on this cache's Item, not on the key argument, which only names the
        // file; a null or empty timestamp selects the plain directory.
        if (this.key.getFavorTimestamp() != null && this.key.getFavorTimestamp().length() > 0) {
            return new File(StoragePaths.DETAIL_DIR + File.separator + "detail" + File.separator + key);
        }
        return new File(StoragePaths.SIMPLE_NEWS_DIR + key);
    }

    @Override
    public File getExtraFile(String cacheKey) {
        return new File(getFile(cacheKey).getAbsolutePath() + "_extra");
    }

    @Override
    public void saveToDisk() {
        FileUtil.writeObjectFile(getFile(entry.getCacheKey()), entry);
        FileUtil.writeString(getExtraFile(entry.getCacheKey()).getAbsolutePath(),
                String.valueOf(entry.expiredAt(0L)), false);
    }
}
