/*
 * Holds the parameters for loading one details page: target and parent items, source id, detail
 * and share URLs, channel, paging and position values, search stats and a PageTiming. Builder
 * fills part of the public fields, and build() stamps a request id and then starts the timing.
 * Index and the remaining fields are set directly, or through setIndex for index.
 */
package com.tencent.reading.module.webdetails.base;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.PageTiming;

/**
 * <tt>详情页请求参数</tt>
 */
public class DetailRequest {

    /**
     * 目标item
     */
    public Item item;

    public Item parentItem;

    /**
     * 来源id
     */
    public String sourceId;

    /**
     * 详情页源数据url
     */
    public String detailUrl;

    public String shareUrl;

    public String shareTitle;

    public String source;

    /**
     * 频道
     */
    public String channel;

    public String refer;

    /**
     * 搜索参数
     */
    public SearchStatsParams searchStats;

    /**
     * 上报时间
     */
    public PageTiming request;

    /**
     * 是否强制更新
     */
    public boolean forceRefresh;

    public boolean fromCache;

    /**
     * Chains like the Builder setters but returns this request, so it works on an already built
     * request. Index stays at -1 until it is set.
     */
    public DetailRequest setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 点击item的index
     */
    public int index = -1;

    public int position;

    /**
     * 当前页码
     */
    public int pageIndex;

    public String channelId;

    public String title;
    public int count;
    public String mode;
    public String extra;
    public String subtitle;
    public String coverUrl;
    public boolean local;
    public String sourceName;
    public boolean autoLoad;
    public boolean silent;

    public DetailRequest() {
    }

    /**
     * Turns a null URL into an empty string, so callers need no null check.
     */
    public String getDetailUrl() {
        return StringUtils2.nullToEmpty(detailUrl);
    }

    /**
     * Null until generateRequestId runs; build() runs it, so every request made through Builder
     * has a non-empty id.
     */
    private String requestId;

    /**
     * Fills the id only while it is empty, so later calls keep the first value. The prefix is the
     * item id when an item is set, otherwise sourceId when it is non-empty, otherwise nothing, and
     * the current time in milliseconds follows it. Item id "abc" at 123 ms gives "abc123"; with no
     * item, sourceId "s1" gives "s1123".
     */
    public void generateRequestId() {
        if (StringUtils2.isEmpty(requestId)) {
            if (item != null) {
                requestId = item.getId() + System.currentTimeMillis();
            } else if (StringUtils2.isEmpty(sourceId)) {
                requestId = String.valueOf(System.currentTimeMillis());
            } else {
                requestId = sourceId + System.currentTimeMillis();
            }
        }
    }

    public String getRequestId() {
        return StringUtils2.nullToEmpty(requestId);
    }

    /**
     * Wraps one DetailRequest created along with the Builder; each setter writes straight into it
     * and returns this Builder.
     */
    public static final class Builder {
        /**
         * build() returns this same instance every time. Setters called after build() change a
         * request already handed out, and a second build() keeps the first id but replaces the
         * PageTiming.
         */
        private DetailRequest sRequest = new DetailRequest();

        public Builder() {
        }

        public Builder setPosition(int position) {
            sRequest.position = position;
            return this;
        }

        public Builder setItem(Item item) {
            sRequest.item = item;
            return this;
        }

        public Builder setSearchStats(SearchStatsParams searchStats) {
            sRequest.searchStats = searchStats;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            sRequest.sourceId = sourceId;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            sRequest.forceRefresh = forceRefresh;
            return this;
        }

        /**
         * The id is generated first so it reflects the item or sourceId set so far. The timing
         * takes sourceId as its traceId and is started here, so it measures from build().
         */
        private void buildRequest() {
            sRequest.generateRequestId();
            sRequest.request = new PageTiming();
            sRequest.request.traceId = sRequest.sourceId;
            sRequest.request.markStart();
        }

        public DetailRequest build() {
            buildRequest();
            return sRequest;
        }

        public Builder setPageIndex(int pageIndex) {
            sRequest.pageIndex = pageIndex;
            return this;
        }

        public Builder setParentItem(Item parentItem) {
            sRequest.parentItem = parentItem;
            return this;
        }

        public Builder setChannel(String channel) {
            sRequest.channel = channel;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            sRequest.fromCache = fromCache;
            return this;
        }

        public Builder setCount(int count) {
            sRequest.count = count;
            return this;
        }

        public Builder setRefer(String refer) {
            sRequest.refer = refer;
            return this;
        }

        public Builder setLocal(boolean local) {
            sRequest.local = local;
            return this;
        }

        public Builder setSource(String source) {
            sRequest.source = source;
            return this;
        }

        public Builder setChannelId(String channelId) {
            sRequest.channelId = channelId;
            return this;
        }

        public Builder setTitle(String title) {
            sRequest.title = title;
            return this;
        }

        public Builder setDetailUrl(String detailUrl) {
            sRequest.detailUrl = detailUrl;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            sRequest.shareUrl = shareUrl;
            return this;
        }

        public Builder setShareTitle(String shareTitle) {
            sRequest.shareTitle = shareTitle;
            return this;
        }

        public Builder setExtra(String extra) {
            sRequest.extra = extra;
            return this;
        }
    }
}
