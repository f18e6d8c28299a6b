/*
 * Manages a news detail page by taking its item and page id from the launch parameters and using a
 * NewsDetailLoader as its detail page. When page data arrives, it fills in an item only where none
 * is set yet and then stores the news detail.
 */
package com.tencent.reading.module.webdetails.data.news;

import android.text.TextUtils;

import com.tencent.reading.module.webdetails.data.BaseNewsDetailLoader;
import com.tencent.reading.module.webdetails.data.PageData;
import com.tencent.reading.module.webdetails.data.PageManager;
import com.tencent.reading.module.webdetails.data.WebDetailParams;
import com.tencent.thinker.framework.base.event.EventBus;

public class NewsDetailCacheLoader extends PageManager {
    public NewsDetailCacheLoader(WebDetailParams wDParams, EventBus bus) {
        super(wDParams, bus);
        if (wDParams.getItem() != null) {
            setItem(wDParams.getItem());
        }
        if (!TextUtils.isEmpty(wDParams.getChannelId())) {
            setPageId(wDParams.getChannelId());
        }
    }

    @Override
    protected BaseNewsDetailLoader createDetailPage() {
        return new NewsDetailLoader();
    }

    @Override
    protected void handleData(PageData data) {
        // The params item and this manager's item are each filled only while null, so an item
        // passed at launch is never replaced by the one in the loaded data.
        if (this.pageParams.getItem() == null) {
            this.pageParams.setItem(data.getItem());
        }
        if (this.item == null) {
            setItem(data.getItem());
        }
        setNewsDetail(data.getNewsDetail());
    }
}
