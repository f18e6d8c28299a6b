package com.tencent.reading.kkvideo.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class DetailCache extends BaseCache {
    public DetailCache(Item item) {
        super(item);
    }

    /**
     * Requires the item's video channel and video to be non-null. The file name is item id + "_" +
     * vid. Favorited items go under favorDir/detail.
     */
    public void resolveFiles(Item item) {
        if (item.getFavorTimestamp() == null || item.getFavorTimestamp().length() <= 0) {
            this.cacheType = "news";
            this.file = new File(AppPaths.dataDir + item.getId() + "_" + item.getVideo_channel().getVideo().vid);
            return;
        }
        this.cacheType = "favor";
        this.file = new File(AppPaths.favorDir + File.separator + "detail" + File.separator + item.getId() + "_" + item.getVideo_channel().getVideo().vid);
    }
}
