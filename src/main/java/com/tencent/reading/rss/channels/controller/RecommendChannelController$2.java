/*
 * Handles a load-more response. It reads the request's direction parameter. If the response has a
 * news list and a ret of "0" or "1", the items are merged through the cache manager and then
 * either appended or used to refresh the list, and the news array goes to handleNewsList. A
 * response that fails those checks, or a merge that fails, is reported through notifyLoadResult
 * with a flag that is true only for direction "1".
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.cache.CacheType;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;

import java.util.ArrayList;

class RecommendChannelController$2 implements Runnable {

    final HttpCommand request;

    final RssItemsByLoadMore rssItemList;

    final RecommendChannelController controller;

    RecommendChannelController$2(RecommendChannelController recommendChannelController, HttpCommand httpCommand, RssItemsByLoadMore rssItemsByLoadMore) {
        this.controller = recommendChannelController;
        this.request = httpCommand;
        this.rssItemList = rssItemsByLoadMore;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only a direction of "1" becomes true in the flags below; any other value, including
        // null, gives false.
        String urlParam = this.request.getUrlParam("direction");
        if (this.rssItemList != null && this.rssItemList.getNewslist() != null && ("0".equals(this.rssItemList.getRet()) || "1".equals(this.rssItemList.getRet()))) {
            if (this.rssItemList.getNewslist().length > 0 && this.controller.channelView != null) {
                this.controller.channelView.setHasData(true);
            }
            ArrayList arrayList = new ArrayList();
            // mergeItems fills arrayList with the items to show. A missing cache manager or a
            // false return counts as a failed load.
            if (this.controller.cacheManager == null || !this.controller.cacheManager.mergeItems(0, 0, this.rssItemList, urlParam, arrayList, this.controller.channel)) {
                this.controller.notifyLoadResult(0, null, "1", "1".equals(urlParam));
            } else if (this.controller.cacheManager != null && this.controller.channelView != null) {
                // When the view already holds data, the merged items are appended. Otherwise they
                // refresh the empty list.
                if (this.controller.channelView.getDataCount() > 0) {
                    this.controller.cacheManager.appendItems(CacheType.LOAD_MORE, "1".equals(urlParam), "1", arrayList, this.controller.channel);
                } else {
                    this.controller.cacheManager.refreshItems(0, CacheType.LOAD_MORE, true, "0", arrayList, this.controller.channel, true);
                }
            }
            // handleNewsList receives the raw news array whether or not the merge succeeded.
            Item[] newslist = this.rssItemList.getNewslist();
            this.controller.handleNewsList(newslist);
        } else {
            this.controller.notifyLoadResult(0, null, "1", "1".equals(urlParam));
        }
    }
}
