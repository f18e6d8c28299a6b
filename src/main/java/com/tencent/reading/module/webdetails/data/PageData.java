/*
 * Carries one load result from a detail loader to PageManager: the item, its detail and a title.
 * When the result code is not 3, PageManager.processResult uses the title as the error message.
 * The tag and the two source flags can only be set here.
 */
package com.tencent.reading.module.webdetails.data;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;

public class PageData {

    private String tag;
    private boolean fromCache;
    private boolean fromNetwork;
    private String title;
    private Item item;
    private SimpleNewsDetail newsDetail;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public SimpleNewsDetail getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }
}
