/*
 * Finds the news id and cache category for an item's detail page and loads its SimpleNewsDetail
 * through PagePreloadController, keeping the result in `detail`. The Item constructor picks
 * "favor" with the favor id when a favor timestamp is set, "rss" when both channel id and name are
 * set or the item is RSS, and "news" otherwise. read() loads with a zero timeout and readWait()
 * waits with Integer.MAX_VALUE. removeFromPreload passes the current `detail` back to the
 * controller.
 */
package com.tencent.reading.cache;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.module.webdetails.preload.cache.SimpleNewsCache;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailCache {
    public SimpleNewsDetail detail;
    public String channelId;
    private String newsId;
    private boolean loaded;

    public NewsDetailCache(Item item) {
        if (item == null) {
            // A null item leaves newsId unset, so reads return null without calling the
            // controller.
            return;
        }

        String cid;
        String id;

        if (item.getFavorTimestamp() != null && item.getFavorTimestamp().length() > 0) {
            // 收藏
            cid = "favor";
            id = item.getFavorId();
        } else if ((item.getChlid() != null && item.getChlid().length() > 0 &&
                item.getChlname() != null && item.getChlname().length() > 0) ||
                item.getIsRss()) {
            // 订阅
            cid = "rss";
            id = item.getId();
        } else {
            // 普通新闻
            cid = "news";
            id = item.getId();
        }

        init(id, cid);
    }

    public NewsDetailCache(String newsId, String channelId) {
        init(newsId, channelId);
    }

    /**
     * After the first call the result is kept. A null result is only reused by calls without a
     * timeout, so readWait() after a read() that found nothing loads again and waits.
     */
    private SimpleNewsDetail readDetail(long timeout) {
        if (loaded && (detail != null || timeout == 0)) {
            return detail;
        }

        if (!TextUtils.isEmpty(newsId)) {
            final Item it = new Item();
            it.id = newsId;
            // The anonymous subclass limits this load to one page.
            SimpleNewsCache cache = new SimpleNewsCache(it) {
                @Override
                public int getPreloadLimit() {
                    return 1;
                }
            };
            PagePreloadController.getInstance().load(cache, true, timeout);
            // Content marked bPreload "1" is ignored while preloading is disabled, which leaves
            // `detail` unchanged.
            if (cache.content != null && "1".equals(cache.content.bPreload)
                    && !PagePreloadController.getInstance().isPreloadEnabled()) {

                // 屏蔽预加载投放的数据
            } else {
                detail = cache.content;
            }
        }
        loaded = true;
        LogUploader.logDebug("D_Detail", "NewsDetailCache.read: " + detail);
        return detail;
    }

    /**
     * 直接从cache读取，无需等待
     *
     * @return 实际内容
     */
    public SimpleNewsDetail read() {
        return readDetail(0);
    }

    //从预抓池消耗掉该条item
    public void removeFromPreload() {
        // The list holds whatever `detail` is now, which is null if no read has found content.
        List list = new ArrayList();
        list.add(detail);
        PagePreloadController.getInstance().addPreloadedContent(list);
    }

    public void init(String newsId, String channelId) {
        this.newsId = newsId;
        // A null channel id is stored as "".
        this.channelId = channelId != null ? channelId : "";
    }

    /**
     * 等到有实际内容
     *
     * @return 实际内容
     */
    public SimpleNewsDetail readWait() {
        // Integer.MAX_VALUE is widened to long and passed as the load timeout.
        return readDetail(Integer.MAX_VALUE);
    }
}
