/*
 * Loads a news detail page and records in pageType which of several paths supplied it. onLoadStart
 * refuses to start while a load is already running, then submits a task that runs preloadDetail.
 * With no item, a full-news request is keyed by channel id. If remote config turns content preload
 * off, the cache is tried first and the network is used on a miss. Otherwise the cache's preload
 * flag decides whether the cached detail is shown alone or followed by one marked request.
 * onResult turns each network outcome into PageData and passes it to the callback, updating the
 * item, detail and cache on success.
 */
package com.tencent.reading.module.webdetails.data.news;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.data.BaseNewsDetailLoader;
import com.tencent.reading.module.webdetails.data.PageCallbacks;
import com.tencent.reading.module.webdetails.data.PageData;
import com.tencent.reading.module.webdetails.data.WebDetailParams;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.performance.report.PerformanceReporter;

import java.util.Properties;

public class NewsDetailLoader extends BaseNewsDetailLoader {
    /**
     * Stays -1 until preloadDetail picks a path, then becomes 0 for a network request, 1 for
     * preloaded content, 2 for a normal cache hit, or 3 when there is no item.
     */
    private int pageType = -1;

    @Override
    public void initParams(WebDetailParams wDParams, PageCallbacks.PageCallback cb) {
        // The cache is keyed by the item when one is given; otherwise it is keyed by the channel
        // id with type "news".
        super.initParams(wDParams, cb);
        if (wDParams.getItem() != null) {
            setItem(wDParams.getItem());
            this.cache = new NewsDetailCache(this.item);
        } else {
            this.cache = new NewsDetailCache(wDParams.getChannelId(), "news");
        }
    }

    @Override
    public void onLoadStart() {
        // A second start while loading only reports finished to the callback. setLoading(true) is
        // set before submitting, so a repeated call before the task runs also lands here.
        if (isLoading()) {
            if (this.callback != null) {
                this.callback.onLoadFinished();
                return;
            }
            return;
        }
        setLoading(true);
        TaskExecutor.submit(new NamedTask("AbsNewsActivitygetPageData") {
            @Override
            public void run() {
                NewsDetailLoader.this.preloadDetail();
            }
        }, 14);
    }

    protected void preloadDetail() {
        // Without an item only the channel-id request is possible. When the params report a video,
        // nothing is requested here, but pageType still becomes 3.
        if (this.item == null) {
            this.pageType = 3;
            if (!this.params.isHasVideo()) {
                requestDetail();
                return;
            }
            return;
        }
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // A content-preload setting of 0 skips the preload check entirely. A null config falls
        // through to the check.
        if (config != null && config.getContentPreLoad() == 0) {
            loadFromNetwork();
            return;
        }
        int state = checkPreloadState();
        if (state == 0) {
            loadFromNetwork();
        } else {
            applyPreloaded(state);
        }
    }

    // 0 = not preloaded; 1 = preloaded, one more request is sent; 2 = preloaded with ignoreReport set
    private int checkPreloadState() {
        int preloadState = 0;
        SimpleNewsDetail detail = null;
        if (this.cache != null) {
            detail = this.cache.read();
            // Only a cached detail whose bPreload is the string "1" counts. For example, bPreload
            // "1" with ignoreReport false gives state 1.
            if (detail != null && "1".equals(detail.bPreload)) {
                preloadState = detail.ignoreReport ? 2 : 1;
            }
        }
        // Logs "null" when there is no cache or no cached detail; otherwise it logs the raw
        // bPreload value, even when that value is not "1".
        UploadLogManager.debug("D_Detail", "isPreload: " + (detail == null ? "null" : "success " + detail.bPreload));
        return preloadState;
    }

    private void applyPreloaded(int preloadState) {
        PagePreloadController.showDebugToast("来源：底层页预加载");
        this.pageType = 1;
        PagePreloadController.log("NewsDetail, already preloaded, only send req once");
        // The cached detail is delivered first. Only state 1 then sends a follow-up request
        // flagged as preloaded, while state 2 sends nothing more.
        loadFromCache();
        if (preloadState == 1) {
            requestDetailWithItem(true);
        }
    }

    protected void loadFromNetwork() {
        // A cache hit sets pageType 2 and sends no request. A miss sets pageType 0 and requests
        // the detail with the item.
        if (!loadFromCache()) {
            PagePreloadController.showDebugToast("来源：发送Http请求");
            this.pageType = 0;
            PagePreloadController.log("NewsDetail, Normal req from network flow");
            requestDetailWithItem(false);
            return;
        }
        PagePreloadController.showDebugToast("来源：底层页缓存");
        this.pageType = 2;
        PagePreloadController.log("NewsDetail, Normal cache flow");
    }

    private boolean loadFromCache() {
        // Returns false when there is no cache or the cache holds no detail, so callers fall back
        // to the network.
        if (this.cache == null || this.cache.read() == null) {
            return false;
        }
        SimpleNewsDetail d = this.cache.read();
        setNewsDetail(d);
        PageData data = new PageData();
        data.setNewsDetail(d);
        data.setFromNetwork(true);
        if (this.callback != null) {
            // Event 3 is also what onResult uses for a successful detail, so cached and fetched
            // content reach the callback the same way. After that, the loading flag is cleared.
            this.callback.onPageEvent(3, data);
        }
        setLoading(false);
        return true;
    }

    private void requestDetail() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
        String chlid = this.params.getChannelId();
        String from = this.params.getReferrer();
        HttpRequest3 request = NewsRequestFactory.getInstance().getFullNews(chlid, getPageSource(), from, this.params.getShareUrl(), this.params.getImageUrl(), this.params.getJumpType());
        // The request is processed off the UI thread and registered in this.requests. It is
        // submitted with this loader, whose onResult receives the outcome.
        request.setIsDataProcessOnUIThread(false);
        request.setTraceId(this.params.getRequestId());
        request.setTraceInfo(this.params.getRequest());
        this.requests.addRequest(request);
        request.setPerformanceReportType(PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST);
        TaskExecutor.submit(request, this);
    }

    private boolean requestDetailWithItem(boolean preloaded) {
        // A preloaded follow-up does not cancel the callback, because the cached content has
        // already been delivered to it.
        if (this.callback != null && !preloaded) {
            this.callback.onCancel();
        }
        // Expects params.getItem() and this.cache to be non-null here, since both are dereferenced
        // without checks.
        Item item = this.params.getItem();
        String chlid = this.params.getReferrer();
        String click_from = this.params.getSource();
        boolean isRelateNews = this.params.isNeedLoad();
        SearchStatsParams searchStatsParams = this.params.getSearchStatsParams();
        String newsUrl = this.params.getUrl();
        // Falls back to the scheme URL when the params carry no URL.
        if (TextUtils.isEmpty(newsUrl)) {
            newsUrl = this.params.getSchemeUrl();
        }
        HttpRequest3 request = NewsRequestFactory.getInstance().getDetailWithItem(item.getId(), item.getExpid(), chlid, this.cache.getType(), item.getAlg_version(), item.getSeq_no(), item, click_from, searchStatsParams, newsUrl);
        if (preloaded) {
            request.setExtraInfo("after_preloaded");
            request.addUrlParams("preloadflag", "1");
        }
        // For an rss-type cache, alg_version and seq_no are added, and chlid is added only for
        // non-related news. For example, rss plus related news sends alg_version, seq_no,
        // click_from, isRelateRecomm and prev_newsid, but no chlid.
        if ("rss".equals(this.cache.getType())) {
            request.addUrlParams("alg_version", item.getAlg_version());
            request.addUrlParams("seq_no", item.getSeq_no());
            if (!isRelateNews) {
                request.addUrlParams("chlid", chlid);
            }
        }
        if (isRelateNews) {
            request.addUrlParams("click_from", "relate_news");
            request.addUrlParams("isRelateRecomm", item.getIsRelateRecomm());
            request.addUrlParams("prev_newsid", item.getPrev_newsid());
        }
        request.setIsDataProcessOnUIThread(false);
        this.requests.addRequest(request);
        request.setTraceId(this.params.getRequestId());
        request.setTraceInfo(this.params.getRequest());
        request.setPerformanceReportType(PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST);
        TaskExecutor.submit(request, this);
        // Starts the timed load-detail event with the report properties. The method returns true
        // on every path that reaches here.
        BossReporter.trackBeginKvEvent(AppGlobals.getApplication(), "itil_load_detail_time", getReportProperties());
        return true;
    }

    @Override
    public void onResult(boolean isCached, String msg, Object obj) {
        PageData data = new PageData();
        data.setFromCache(isCached);
        // what starts at 4 and becomes 3 only on a usable detail. A cached result skips both
        // parsing branches and goes to the fallback.
        int what = 4;
        if (!isCached && obj != null && (obj instanceof SimpleNewsDetail)) {
            SimpleNewsDetail d = (SimpleNewsDetail) obj;
            // Share titles are copied before ret is checked, so even a failed response updates the
            // params item's share text.
            copyShareInfo(d);
            String ret = d.getRet();
            data.setTag(ret);
            // ret "0" marks success. The detail is stored in the loader, the page data and the
            // cache, and then cache.preload is called.
            if ("0".equals(ret)) {
                what = 3;
                setNewsDetail(d);
                data.setNewsDetail(d);
                this.cache.setDetail(d);
                this.cache.preload();
            }
        } else if (!isCached && obj != null && (obj instanceof FullNewsDetail)) {
            FullNewsDetail fullNewsDetail = (FullNewsDetail) obj;
            Item item = fullNewsDetail.getmItem();
            // A push comment count other than "0" overrides both the comment count and the note
            // count. equals is called on it directly, so it must not be null.
            if (!item.getPushCommentCount().equals("0")) {
                item.setCommentNum(item.getPushCommentCount());
                item.setNotecount(item.getPushCommentCount());
            }
            SimpleNewsDetail d2 = fullNewsDetail.getmDetail();
            // A missing detail yields ret "", which counts as failure but is still set as the tag.
            String ret2 = d2 != null ? d2.getRet() : "";
            data.setTag(ret2);
            if ("0".equals(ret2)) {
                what = 3;
                setItem(item);
                setNewsDetail(d2);
                data.setItem(item);
                data.setNewsDetail(d2);
                this.cache.setDetail(d2);
                this.cache.preload();
            }
        } else if (this.item != null) {
            // This fallback runs when the response was cached, null or of another type and an item
            // exists. A waited cache read supplies the detail if there is one; otherwise msg
            // becomes the page data title.
            if (this.cache == null || this.cache.readWait() == null) {
                data.setTitle(msg);
            } else {
                data.setItem(this.item);
                SimpleNewsDetail d3 = this.cache.readWait();
                setNewsDetail(d3);
                data.setNewsDetail(d3);
                what = 3;
            }
        }
        if (this.callback != null) {
            // Success goes to onPageEvent; every other what goes to onPageResult.
            if (what == 3) {
                this.callback.onPageEvent(what, data);
            } else {
                this.callback.onPageResult(what, data);
            }
        }
    }

    @Override
    protected Properties getReportProperties() {
        // The channelId property holds the referrer. Appending "" turns a null into the text
        // "null".
        String chlid = this.params.getReferrer();
        String listPos = this.params.getPageTitle();
        Properties p = new PropertiesSafeWrapper();
        p.setProperty("newsId", getNewsId());
        p.setProperty("channelId", chlid + "");
        p.setProperty("listPos", listPos + "");
        p.setProperty("detailType", getPageSource());
        p.setProperty("isOffline", "false");
        return p;
    }

    private String getNewsId() {
        // Params type 2 uses the channel id as the news id; otherwise the item id is used, or ""
        // when there is no item.
        if (this.params.getType() == 2) {
            return this.params.getChannelId();
        }
        Item item = this.params.getItem();
        return item != null ? item.getId() : "";
    }

    private void copyShareInfo(SimpleNewsDetail pNewsDetail) {
        Item params_item;
        // Share titles are copied only when the detail, the params and the params item are all
        // present. setItem then writes the same item back.
        if (pNewsDetail != null && this.params != null && (params_item = this.params.getItem()) != null) {
            params_item.weiboShareCircleTitle = pNewsDetail.weiboShareCircleTitle;
            params_item.weiboShareTitle = pNewsDetail.weiboShareTitle;
            params_item.commentShareTitle = pNewsDetail.commentShareTitle;
            this.params.setItem(params_item);
        }
    }

    @Override
    public int getPageType() {
        // Returns -1 until preloadDetail has chosen a path.
        return this.pageType;
    }
}
