/*
 * Loads a news item's detail for the detail page from a preloaded cache, the plain cache, a
 * network request, or a full-news request when no item is known. setup must run first, because it
 * creates the cache every path reads. startLoad rejects reentry through loading, then runs
 * schedulePreload on a thread-pool task, which picks the path from the item, the remote config and
 * the cached preload flag. onLoadFinished turns network results, or a cache fallback, into a
 * PageRequest. It reports page event 3 on success and page data event 4 otherwise.
 */
package com.tencent.reading.module.webdetails.newsdetail;

import android.text.TextUtils;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.base.AbsDetailLoader;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.module.webdetails.base.PageCallbacks;
import com.tencent.reading.module.webdetails.base.PageRequest;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.feedlist.hotsearch.HotSearchCache;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;

import java.util.Properties;

public class NewsDetailRequester extends AbsDetailLoader {
    // 0: network request, 1: preloaded, 2: cached, 3: full news request
    private int loadType = -1;

    /**
     * The cache is read and reported first. Type 1 then also sends a request flagged as after
     * preload, while type 2 sends nothing more.
     */
    private void usePreloadedData(int cacheType) {
        PagePreloadController.showDebugToast("来源：底层页预加载");
        this.loadType = 1;
        PagePreloadController.log("NewsDetail, already preloaded, only send req once");
        loadFromCache();
        if (cacheType == 1) {
            requestNewsDetail(true);
        }
    }

    private void copyShareTitles(SimpleNewsDetail detail) {
        Item item;
        // Nothing is copied when the detail, the request params or their item is null.
        if (!(detail == null || this.requestParams == null || (item = this.requestParams.item) == null)) {
            item.weiboShareCircleTitle = detail.weiboShareCircleTitle;
            item.weiboShareTitle = detail.weiboShareTitle;
            item.commentShareTitle = detail.commentShareTitle;
            this.requestParams.item = item;
        }
    }

    /**
     * Returns false when there is no cache or it reads null, and then loading stays set. On a hit,
     * the detail is sent as event 3 with isVideo set and loading is cleared.
     */
    private boolean loadFromCache() {
        boolean success = false;
        if (this.cache != null && this.cache.read() != null) {
            success = true;
            this.newsDetail = this.cache.read();
            PageRequest request = new PageRequest();
            request.detail = this.newsDetail;
            request.isVideo = true;
            if (this.listener != null) {
                this.listener.onPageEvent(3, request);
            }
            this.loading = false;
        }
        return success;
    }

    /**
     * The caller's request params must carry an item and the cache must exist, because both are
     * dereferenced without checks. Example: with the rss channel id and fromCache set, the request
     * gets alg_version, seq_no, click_from=relate_news, isRelateRecomm and prev_newsid, but no
     * chlid.
     */
    private boolean requestNewsDetail(boolean isOffline) {
        // Offline requests skip onPageStart, because the cached data was already shown.
        if (this.listener != null && !isOffline) {
            this.listener.onPageStart();
        }
        Item item = this.requestParams.item;
        String channel = this.requestParams.channel;
        String chlid = this.requestParams.source;
        boolean isRelateRecomm = this.requestParams.fromCache;
        SearchStatsParams sSp = this.requestParams.searchStats;
        String click_from = this.requestParams.channelId;
        // click_from falls back to the request title when channelId is empty.
        if (TextUtils.isEmpty(click_from)) {
            click_from = this.requestParams.title;
        }
        SignedRequest request = NewsApiRequests.buildSimpleHtmlContent(item.getId(), item.getExpid(), channel, this.cache.channelId, item.getAlg_version(), item.getSeq_no(), item, chlid, sSp, click_from);
        if (isOffline) {
            request.extraInfo = "after_preloaded";
            request.addUrlParams("preloadflag", "1");
        }
        if ("rss".equals(this.cache.channelId)) {
            request.addUrlParams("alg_version", item.getAlg_version());
            request.addUrlParams("seq_no", item.getSeq_no());
            if (!isRelateRecomm) {
                request.addUrlParams("chlid", channel);
            }
        }
        if (isRelateRecomm) {
            request.addUrlParams("click_from", "relate_news");
            request.addUrlParams("isRelateRecomm", item.getIsRelateRecomm());
            request.addUrlParams("prev_newsid", item.getPrev_newsid());
        }
        // The search parameters are sent only when all three search fields are non-empty and the
        // hot search cache allows showing this item.
        if (!(TextUtils.isEmpty(item.searchWord) || TextUtils.isEmpty(item.searchHotVal) || TextUtils.isEmpty(item.searchData) || !new HotSearchCache().shouldShow(item.id, item.searchData))) {
            request.addUrlParams("searchWord", item.searchWord);
            request.addUrlParams("searchHotVal", item.searchHotVal);
            request.addUrlParams("searchData", item.searchData);
        }
        request.isDataProcessOnUIThread = false;
        this.requestQueue.add(request);
        request.traceInfo = this.requestParams.request;
        request.traceInfo.traceId = this.requestParams.getRequestId();
        request.setPerformanceReportType(PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST);
        BeaconReportUtil.startTime = System.currentTimeMillis();
        ThreadPoolHelper.startHttpTask(request, this);
        BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), "itil_load_detail_time", getReportProperties());
        // Always returns true, and callers ignore the result.
        return true;
    }

    // 0: not preloaded, 1: preloaded and still needs a request, 2: preloaded without report
    private int queryPreloadType() {
        boolean isPreload = false;
        int cacheType = 0;
        SimpleNewsDetail detail = null;
        if (this.cache != null) {
            detail = this.cache.read();
            if (detail != null && "1".equals(detail.bPreload)) {
                isPreload = true;
            }
            if (isPreload) {
                cacheType = detail.ignoreReport ? 2 : 1;
            }
        }
        LogUploader.logDebug("D_Detail", "isPreload: " + (detail == null ? "null" : "success " + detail.bPreload));
        return cacheType;
    }

    private String getNewsId() {
        // Position 2 means the id comes from sourceId. Otherwise the id is the item's, or an empty
        // string when there is no item.
        if (this.requestParams.position == 2) {
            return this.requestParams.sourceId;
        }
        Item item = this.requestParams.item;
        return item != null ? item.getId() : "";
    }

    /**
     * Used when no item is known. It builds a full-news request from sourceId, with channel passed
     * as the experiment id and the subtitle, cover and share title from the request.
     */
    private void sendSimpleRequest() {
        if (this.listener != null) {
            this.listener.onPageStart();
        }
        String id = this.requestParams.sourceId;
        String expId = this.requestParams.channel;
        SignedRequest request = NewsRequestBuilder.getInstance().buildFullNewsDefaultRequest(id, getFromType(), expId, this.requestParams.subtitle, this.requestParams.coverUrl, this.requestParams.shareTitle);
        request.isDataProcessOnUIThread = false;
        request.traceInfo = this.requestParams.request;
        request.traceInfo.traceId = this.requestParams.getRequestId();
        this.requestQueue.add(request);
        request.setPerformanceReportType(PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST);
        BeaconReportUtil.startTime = System.currentTimeMillis();
        ThreadPoolHelper.startHttpTask(request, this);
    }

    @Override
    public String toString() {
        return this.newsItem + " " + this.newsDetail;
    }

    @Override
    public int getPriority() {
        // Returns -1 until schedulePreload or usePreloadedData has picked a path.
        return this.loadType;
    }

    @Override
    protected Properties getReportProperties() {
        Properties prop = new PropertiesSafeWrapper();
        String channel = this.requestParams.channel;
        String position = this.requestParams.refer;
        String newsId = getNewsId();
        prop.setProperty("newsId", newsId);
        // Concatenating with an empty string turns a null channel or refer into the text "null"
        // instead of failing.
        prop.setProperty("channelId", "" + channel);
        prop.setProperty("listPos", "" + position);
        prop.setProperty("detailType", getFromType());
        prop.setProperty("isOffline", "false");
        return prop;
    }

    @Override
    public void startLoad() {
        // A call made while loading only signals onPageEnd and starts nothing new.
        if (this.loading) {
            if (this.listener != null) {
                this.listener.onPageEnd();
            }
        } else {
            this.loading = true;
            ThreadPoolHelper.execute(new NamedTask("AbsNewsActivitygetPageData") {
                @Override
                public void run() {
                    NewsDetailRequester.this.schedulePreload();
                }
            }, 14);
        }
    }

    @Override
    public void setup(DetailRequest req, PageCallbacks.Listener listener) {
        super.setup(req, listener);
        // The cache is keyed by the item when one is given, and otherwise by sourceId with the
        // news type.
        if (req.item != null) {
            this.newsItem = req.item;
            this.cache = new NewsDetailCache(this.newsItem);
            return;
        }
        this.cache = new NewsDetailCache(req.sourceId, "news");
    }

    @Override
    public void onLoadFinished(boolean fromCache, String error, Object data) {
        int type = 4;
        PageRequest request = new PageRequest();
        request.autoRefresh = fromCache;
        // Example: a network SimpleNewsDetail with ret "0" becomes type 3. It is stored in the
        // cache and dropped from the preload set. Any other ret stays type 4 and is reported
        // through onPageDataEvent with that ret as source.
        if (!fromCache && data != null && (data instanceof SimpleNewsDetail)) {
            SimpleNewsDetail detail = (SimpleNewsDetail) data;
            copyShareTitles(detail);
            String ret = detail.getRet();
            request.source = ret;
            if ("0".equals(ret)) {
                this.newsDetail = detail;
                type = 3;
                request.detail = detail;
                this.cache.detail = detail;
                this.cache.removeFromPreload();
            }
        } else if (fromCache || data == null || !(data instanceof FullNewsDetail)) {
            if (this.newsItem != null) {
                if (this.cache != null && this.cache.readWait() != null) {
                    type = 3;
                    request.item = this.newsItem;
                    this.newsDetail = this.cache.readWait();
                    request.detail = this.newsDetail;
                } else {
                    // With no cached detail, the error string goes out in the url field of a type
                    // 4 event.
                    request.url = error;
                }
            }
        } else {
            FullNewsDetail detail2 = (FullNewsDetail) data;
            Item item = detail2.getmItem();
            // A push comment count other than "0" replaces both the comment and note counts on the
            // item.
            if (!item.getPushCommentCount().equals("0")) {
                item.setCommentNum(item.getPushCommentCount());
                item.setNotecount(item.getPushCommentCount());
            }
            SimpleNewsDetail detail3 = detail2.getmDetail();
            String ret = detail3 != null ? detail3.getRet() : "";
            request.source = ret;
            if ("0".equals(ret)) {
                type = 3;
                this.newsItem = item;
                this.newsDetail = detail3;
                request.item = this.newsItem;
                request.detail = this.newsDetail;
                this.cache.detail = this.newsDetail;
                this.cache.removeFromPreload();
            }
        }
        if (this.listener != null) {
            if (type == 3) {
                this.listener.onPageEvent(type, request);
            } else {
                this.listener.onPageDataEvent(type, request);
            }
        }
    }

    protected void schedulePreload() {
        // With no item, the path is the full-news request. It is sent only when autoLoad is false,
        // and otherwise the method returns without any request.
        if (this.newsItem == null) {
            this.loadType = 3;
            if (!this.requestParams.autoLoad) {
                sendSimpleRequest();
                return;
            }
            return;
        }
        int type = 0;
        RemoteConfigV2 remote = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The preload lookup is skipped only when a remote config exists and its content preload
        // value is 0. A missing config still checks.
        if (remote == null || remote.getContentPreLoad() != 0) {
            type = queryPreloadType();
        }
        if (type != 0) {
            usePreloadedData(type);
        } else {
            fetchDetail();
        }
    }

    protected void fetchDetail() {
        // A cache hit sets loadType 2 and sends no request, and a miss sets loadType 0 and
        // requests online.
        if (!loadFromCache()) {
            PagePreloadController.showDebugToast("来源：发送Http请求");
            this.loadType = 0;
            PagePreloadController.log("NewsDetail, Normal req from network flow");
            requestNewsDetail(false);
            return;
        }
        PagePreloadController.showDebugToast("来源：底层页缓存");
        this.loadType = 2;
        PagePreloadController.log("NewsDetail, Normal cache flow");
    }
}
