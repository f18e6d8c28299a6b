/*
 * Base for news detail loaders that track their outstanding HTTP requests and turn each request's
 * outcome into one onLoadFinished call plus timing reports. setup must run before startLoad or
 * getFromType, because it stores the request parameters, channel key and listener they depend on.
 * The three HTTP callbacks follow one pattern when the request carries a tag. A response marked
 * "after_preloaded" while remote content preloading is on is only logged; otherwise onLoadFinished
 * gets the outcome, and the success or failure report fires in both cases. The request then leaves
 * requestQueue and loading drops to false.
 */
package com.tencent.reading.module.webdetails.base;

import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.loading.SynchronizedList;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.Properties;

/**
 * 新闻详情数据加载抽象类
 * 负责每一个数据请求的生命周期
 */
public abstract class AbsDetailLoader implements Releasable, PageCallbacks, HttpRecvListener {

    /**
     * 请求队列
     */
    protected SynchronizedList<CancellableRequest> requestQueue = new SynchronizedList<>();

    /**
     * 详情数据源标识
     */
    protected String sourceKey;

    /**
     * 详情请求参数
     */
    protected DetailRequest requestParams;

    /**
     * 详情页回调接口
     */
    protected Listener listener;

    /**
     * 新闻对象
     */
    public Item newsItem;

    /**
     * 新闻详情对象
     */
    public SimpleNewsDetail newsDetail;

    /**
     * 新闻详情缓存
     */
    protected NewsDetailCache cache;

    /**
     * 是否正在加载
     */
    public volatile boolean loading;

    /**
     * Default priority of -1; subclasses may override it.
     */
    public int getPriority() {
        return -1;
    }

    /**
     * setup 设置从哪启动新闻详情
     */
    public void setup(DetailRequest requestParams, Listener listener) {
        this.requestParams = requestParams;
        // sourceKey is the request's channel, so requestParams must be non-null here or this
        // throws a NullPointerException.
        this.sourceKey = requestParams.channel;
        this.listener = listener;
    }

    public abstract void startLoad();

    /**
     * Gets isError=true with a null result on cancel or error (errMsg is null on cancel), and
     * isError=false with the non-null response on success. It is not called for after-preload
     * responses while content preloading is on.
     */
    public abstract void onLoadFinished(boolean isError, String errMsg, Object result);

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // Requests without a tag are only dropped from the queue, with no page callback and no
        // report.
        if (request != null && request.tag != null) {
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // A preload flag of 1 plus the "after_preloaded" marker means a background refresh, so
            // the page is not told of the cancel.
            if (remoteConfigV2 != null && remoteConfigV2.getContentPreLoad() == 1 && request.extraInfo != null && "after_preloaded".equals(request.extraInfo)) {
                PagePreloadController.log("NewsDetail AfterPreload Cancelled");
            } else {
                PagePreloadController.log("NewsDetail Normal Cancelled");
                onLoadFinished(true, null, null);
            }
            // Reported as a failure in both branches.
            reportLoadFailure();
        }
        // Runs even for a null or untagged request, so loading is cleared on every cancel.
        requestQueue.remove(request);
        loading = false;
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String errMsg) {
        if (request != null && request.tag != null) {
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfigV2 != null && remoteConfigV2.getContentPreLoad() == 1 && request.extraInfo != null && "after_preloaded".equals(request.extraInfo)) {
                PagePreloadController.log("NewsDetail AfterPreload Error");
            } else {
                PagePreloadController.log("NewsDetail Normal Error");
                // errMsg reaches the page only on this normal path.
                onLoadFinished(true, errMsg, null);
            }
            reportLoadFailure();
        }
        requestQueue.remove(request);
        loading = false;
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        BootTracer.getInstance().isEnabled();
        // A null body is treated as a server access error, so the error path does the queue
        // cleanup and failure report, and nothing below runs.
        if (result == null) {
            onHttpRecvError(request, HttpCode.ERROR_SERVICE_ACCESS, "server response error");
        } else {
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (request != null && request.tag != null) {
                if (remoteConfigV2 != null && remoteConfigV2.getContentPreLoad() == 1 && request.extraInfo != null && "after_preloaded".equals(request.extraInfo)) {
                    PagePreloadController.log("NewsDetail AfterPreload ok");
                } else {
                    PagePreloadController.log("NewsDetail Normal ok");
                    onLoadFinished(false, null, result);
                }
                BootTracer.getInstance().isEnabled();
                reportLoadSuccess();
            }
            requestQueue.remove(request);
            loading = false;
            BootTracer.getInstance().isEnabled();
            // Checked outside the tag test, so untagged successful responses also trigger the
            // cache promotion when preloading is on.
            if (remoteConfigV2 != null && remoteConfigV2.getContentPreLoad() == 1) {
                schedulePreload();
            }
        }
    }

    /**
     * schedulePreload 异步处理缓存中的预加载详情
     */
    private void schedulePreload() {
        // Needs an item with an id; the cache itself is checked later, on the worker thread.
        if (newsItem == null || newsItem.getId() == null) {
            return;
        }
        ThreadPoolHelper.execute(new NamedTask("AbsPageCache") {
            @Override
            public void run() {
                if (cache == null) {
                    return;
                }
                SimpleNewsDetail simpleNewsDetail = cache.read();
                // Marks the cached detail as no longer preloaded ("0"), keeps it as the cache's
                // current detail and drops it from the preload set; a null read changes nothing.
                if (simpleNewsDetail != null) {
                    simpleNewsDetail.bPreload = "0";
                    cache.detail = simpleNewsDetail;
                    cache.removeFromPreload();
                }
            }
        }, 3);
    }

    protected void reportLoadSuccess() {
        Properties reportProperties = getReportProperties();
        // The clone is taken before any report, so the duration events get the properties without
        // resCode and only the result event carries resCode 0.
        Properties properties1 = (Properties) reportProperties.clone();
        BossReporter.trackEndKVEvent(AppGlobals.getApplication(), "itil_load_detail_time", reportProperties);
        // Duration runs from BeaconReportUtil.startTime to now.
        BeaconReportUtil.trackTimedEvent("itil_load_detail_time", reportProperties, System.currentTimeMillis() - BeaconReportUtil.startTime);
        properties1.setProperty("resCode", "0");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "itil_load_detail_time_result", properties1);
    }

    /**
     * getReportProperties
     * 返回上报需要用到的Properties值
     */
    protected abstract Properties getReportProperties();

    /**
     * @return Content From Type
     */
    protected String getFromType() {
        // Position 1 maps to push, 3 to widget, 2 to the request's own title, and anything else to
        // normal. requestParams must already be set by setup.
        switch(((DetailRequest) this.requestParams).position) {
            case 1:
                return "push";
            case 2:
                return ((DetailRequest) this.requestParams).title;
            case 3:
                return "widget";
            default:
                return "normal";
        }
    }

    protected void reportLoadFailure() {
        Properties properties = getReportProperties();
        Properties properties1 = (Properties) properties.clone();
        BossReporter.trackEndKVEvent(AppGlobals.getApplication(), "itil_load_detail_time", properties);
        BeaconReportUtil.trackTimedEvent("itil_load_detail_time", properties, System.currentTimeMillis() - BeaconReportUtil.startTime);
        // Same sequence as reportLoadSuccess, with resCode 1 marking failure.
        properties1.setProperty("resCode", "1");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "itil_load_detail_time_result", (Properties) properties1);
    }

    @Override
    public void release() {
        // Only flags each queued request as cancelled, iterating under the list's lock; entries
        // are not removed here.
        if (requestQueue.size() > 0) {
            synchronized (requestQueue) {
                for (int i = 0; i < requestQueue.size(); i++) {
                    ((CancellableRequest) requestQueue.itemAt(i)).cancelled = true;
                }
            }
        }
    }
}
