/*
 * Passes the owning NewsDetailCache's cacheDir and cacheName to CacheUtils.write when run, so the
 * cache write can be posted as a task.
 */
package com.tencent.reading.cache;

import com.tencent.reading.utils.CacheUtils;

class NewsDetailCacheRunnable implements Runnable {

    final NewsDetailCache this$0;

    NewsDetailCacheRunnable(NewsDetailCache newsdetailcache) {
        super();
        this$0 = newsdetailcache;
    }

    public void run() {
        CacheUtils.write(this$0.cacheDir, this$0.cacheName);
    }
}
