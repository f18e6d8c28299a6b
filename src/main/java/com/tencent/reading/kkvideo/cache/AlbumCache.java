/*
 * Chooses an album cache file and type for an item: items with a non-empty favor timestamp use the
 * favorites album folder, others the version detail directory.
 */
package com.tencent.reading.kkvideo.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class AlbumCache extends BaseCache {
    public AlbumCache(Item item) {
        super(item);
    }

    public void resolveFiles(Item item) {
        if (item.getFavorTimestamp() == null || item.getFavorTimestamp().length() <= 0) {
            this.cacheType = "news";
            // The id is appended with no separator in between.
            this.file = new File(AppPaths.versionDetailDir + item.getId());
            return;
        }
        this.cacheType = "favor";
        this.file = new File(AppPaths.favorDir + File.separator + "album" + File.separator + item.getId());
    }
}
