/*
 * Passes the owning ChatMsgCache's cacheDir and cacheName to CacheUtils.write when run, so the
 * cache write can be posted as a task.
 */
package com.tencent.reading.cache;

import com.tencent.reading.utils.CacheUtils;

class ChatMsgCacheRunnable implements Runnable {

    final ChatMsgCache this$0;

    ChatMsgCacheRunnable(ChatMsgCache chatmsgcache) {
        super();
        this$0 = chatmsgcache;
    }

    public void run() {
        CacheUtils.write(this$0.cacheDir, this$0.cacheName);
    }
}
