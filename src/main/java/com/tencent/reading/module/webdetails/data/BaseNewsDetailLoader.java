/*
 * Fetches one news detail over HTTP and turns the outcome into one onResult call for a subclass. A
 * PageManager hands in its params and itself as callback through initParams; subclasses start
 * requests in onLoadStart, keep them in requests and supply the report properties. The three HTTP
 * callbacks share one pattern: a tagged request may reach onResult and is reported as a success or
 * failure, then the request is removed from requests and loading is cleared. When the remote
 * config turns content preload on, responses marked after_preloaded are only logged, and a
 * successful reply also queues a cache preload.
 */
package com.tencent.reading.module.webdetails.data;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.b.SyncList;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.Properties;

/**
 * 普通新闻实例加载类
 */
public abstract class BaseNewsDetailLoader implements RetryCallback, PageCallbacks, HttpCallback {

    protected Item item;
    protected SimpleNewsDetail newsDetail;
    protected WebDetailParams params;
    protected String pageId;
    protected PageCallback callback;
    /**
     * Read by PageManager.checkAndReset to decide whether a reset is allowed; volatile so a clear
     * made on a callback thread is seen by other threads.
     */
    protected volatile boolean loading = false;
    /**
     * Requests still in flight; each callback removes its own request, and onRetry cancels
     * whatever is left.
     */
    protected SyncList<HttpRequest2> requests = new SyncList<>();
    /**
     * Cache used by preloadDetail; while it is null the preload task does nothing.
     */
    protected NewsDetailCache cache;

    public void initParams(WebDetailParams webDetailParams, PageCallback callback) {
        params = webDetailParams;
        // The page id is the referrer from the params, the same value PageManager keeps as
        // pageIdField.
        pageId = webDetailParams.getReferrer();
        this.callback = callback;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    protected boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    protected void reportLoadSuccess() {
        Properties properties = getReportProperties();
        // Cloned before resCode is added, so the timing events get the properties without resCode
        // and the result event gets them with it.
        Properties successProp = (Properties) properties.clone();
        BossReporter.trackEndKvEvent(AppGlobals.getApplication(), "itil_load_detail_time", properties);
        // The duration is measured from app start, not from the start of this load.
        BeaconReportUtil.trackCustomEventWithDuration("itil_load_detail_time", properties, System.currentTimeMillis() - BeaconReportUtil.appStartTimeMillis);
        // resCode 0 marks success; reportLoadFailure sends the same three events with 1.
        successProp.setProperty("resCode", "0");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "itil_load_detail_time_result", successProp);
    }

    protected void reportLoadFailure() {
        Properties properties = getReportProperties();
        Properties successProperties = (Properties) properties.clone();
        BossReporter.trackEndKvEvent(AppGlobals.getApplication(), "itil_load_detail_time", properties);
        BeaconReportUtil.trackCustomEventWithDuration("itil_load_detail_time", properties, System.currentTimeMillis() - BeaconReportUtil.appStartTimeMillis);
        successProperties.setProperty("resCode", "1");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "itil_load_detail_time_result", successProperties);
    }

    /**
     * Maps the params type to a source label: 0 gives normal, 1 push, 3 widget, 2 returns the
     * scheme URL itself, and any other value falls back to normal; for example, type 2 with a null
     * scheme URL yields null.
     */
    protected String getPageSource() {
        int type = params.getType();
        if (type == 0) {
            return "normal";
        }
        if (type != 1) {
            if (type != 2) {
                return type != 3 ? "normal" : "widget";
            }
            return params.getSchemeUrl();
        }
        return "push";
    }

    protected abstract Properties getReportProperties();

    public abstract void onLoadStart();

    @Override
    public void onHttpRecvOK(HttpRequest3 hrd, Object obj) {
        BootStartup.getInstance().isEnabled();
        // A null body is handled as a service access error; onHttpRecvError then removes the
        // request and clears loading, so returning here skips nothing.
        if (obj == null) {
            onHttpRecvError(hrd, HttpCode.ERROR_SERVICE_ACCESS, "server response error");
            return;
        }
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // Only tagged requests deliver a result and send a report; untagged ones still fall
        // through to removal and the loading reset.
        if (hrd != null && hrd.getTag() != null) {
            if (config != null && config.getContentPreLoad() == 1) {
                Object extraInfo = hrd.getExtraInfo();
                // With preload on, a response marked after_preloaded is only logged and never
                // reaches onResult, though it is still reported as a success.
                if (extraInfo != null && "after_preloaded".equals(extraInfo)) {
                    PagePreloadController.log("NewsDetail AfterPreload ok");
                } else {
                    PagePreloadController.log("NewsDetail Normal ok");
                    onResult(false, null, obj);
                }
            } else {
                PagePreloadController.log("NewsDetail Normal ok");
                onResult(false, null, obj);
            }
            BootStartup.getInstance().isEnabled();
            reportLoadSuccess();
        }
        requests.remove(hrd);
        setLoading(false);
        BootStartup.getInstance().isEnabled();
        // The preload is queued after loading is cleared, whether or not the request was tagged.
        if (config != null && config.getContentPreLoad() == 1) {
            preloadDetail();
        }
    }

    private void preloadDetail() {
        // The work runs as a task on TaskExecutor; nothing happens without an item id, a cache or
        // a cached detail.
        if (item != null && item.getId() != null) {
            TaskExecutor.execute(new NamedTask("AbsPageCache") {
                @Override
                public void run() {
                    if (cache != null) {
                        SimpleNewsDetail detail = cache.read();
                        if (detail != null) {
                            // Sets bPreload to "0" on the cached copy before writing it back and
                            // asking the cache to preload.
                            detail.bPreload = "0";
                            cache.setDetail(detail);
                            cache.preload();
                        }
                    }
                }
            }, 3);
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 hrd, HttpCode errType, String errMsg) {
        // Mirrors onHttpRecvOK: with preload on, an error on an after_preloaded request is only
        // logged; any other tagged error goes to onResult with its message; every tagged error is
        // reported as a failure.
        if (hrd != null && hrd.getTag() != null) {
            RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
            if (config == null || config.getContentPreLoad() != 1) {
                PagePreloadController.log("NewsDetail Normal Error");
                onResult(true, errMsg, null);
            } else {
                Object extraInfo = hrd.getExtraInfo();
                if (extraInfo == null || !"after_preloaded".equals(extraInfo)) {
                    PagePreloadController.log("NewsDetail Normal Error");
                    onResult(true, errMsg, null);
                } else {
                    PagePreloadController.log("NewsDetail AfterPreload Error");
                }
            }
            reportLoadFailure();
        }
        requests.remove(hrd);
        setLoading(false);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 hrd) {
        if (hrd != null && hrd.getTag() != null) {
            RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
            if (config == null || config.getContentPreLoad() != 1) {
                PagePreloadController.log("NewsDetail Normal Cancelled");
                // A cancel reaches the subclass as an error with no message.
                onResult(true, null, null);
            } else {
                Object extraInfo = hrd.getExtraInfo();
                if (extraInfo == null || !"after_preloaded".equals(extraInfo)) {
                    PagePreloadController.log("NewsDetail Normal Cancelled");
                    onResult(true, null, null);
                } else {
                    PagePreloadController.log("NewsDetail AfterPreload Cancelled");
                }
            }
            reportLoadFailure();
        }
        requests.remove(hrd);
        setLoading(false);
    }

    /**
     * Called with isError true and a null object on error or cancel, and with isError false, a
     * null message and the response body on success.
     */
    public abstract void onResult(boolean isError, String errMsg, Object newsObject);

    @Override
    public void onRetry() {
        // The loop holds the list's monitor while it flags each pending request as cancelled;
        // requests are only flagged here and leave the list when a callback removes them.
        if (requests.size() > 0) {
            synchronized (requests) {
                for (int i = 0; i < requests.size(); i++) {
                    requests.get(i).setCancelled(true);
                }
            }
        }
    }

    /**
     * Default when a subclass defines no page type; PageManager.getPageType returns this value.
     */
    public int getPageType() {
        return -1;
    }
}
