/*
 * Preload cache for simple news details keyed by a feed item. Each detail and its _extra expiry
 * file go either to the favorites folder or to the versioned detail folder, depending on whether
 * the item has a favorite timestamp.
 */
package com.tencent.reading.module.webdetails.preload.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class SimpleNewsCache extends ItemCache<SimpleNewsDetail> {
    public SimpleNewsCache(Item key) {
        super(key);
    }

    @Override
    public File getCacheFile(String key) {
        File cacheFile;
        // Favorited items are stored in the favorites folder
        if (this.key.getFavorTimestamp() != null && this.key.getFavorTimestamp().length() > 0) {
            // Example: a favorited item with cache key abc maps to favorDir/detail/abc, while an
            // unfavorited one maps to versionDetailDir + abc with no separator added.
            cacheFile = new File(AppPaths.favorDir + File.separator + "detail" + File.separator + key);
        } else {
            cacheFile = new File(AppPaths.versionDetailDir + key);
        }
        return cacheFile;
    }

    @Override
    public Class<? extends SimpleNewsDetail> getDataClass() {
        return SimpleNewsDetail.class;
    }

    @Override
    public void save() {
        FileUtil2.writeObjectToFile(getCacheFile(this.content.getCacheKey()), this.content);
        FileUtil2.writeString(getExtraFile(this.content.getCacheKey()).getAbsolutePath(), String.valueOf(this.content.expiredAt(0L)), false);
    }

    @Override
    public File getExtraFile(String cache) {
        // Derived from the cache file, so the expiry file always sits beside its detail in the
        // same folder, favorites included.
        return new File(getCacheFile(cache).getAbsolutePath() + "_extra");
    }
}
