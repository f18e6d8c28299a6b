/*
 * Loads an article's full detail once per article id and channel, and fans the result out to every
 * caller waiting on it. loadFullNews answers from the in-memory detailCache when allowed;
 * otherwise it groups callers in a CompositeCallback kept in pendingCallbacks and starts one
 * fetch. fetchFullNews builds a signed request and, unless cacheTime is negative, tries the
 * preload cache first. The response listener checks the data, fills detailCache and dispatches to
 * the waiting group. loadFullNews and the listener's handlers all lock the singleton, so adding a
 * caller and dispatching its group never interleave.
 */
package com.tencent.reading.module.webdetails.request.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.module.webdetails.preload.cache.FullNewsCache;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.utils.ReportUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.PageTiming;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizmodule.redirect.report.ReportTimeouts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <tt>全量数据加载器</tt>
 */
public class FullNewsLoader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FullNewsLoader instance;

    private FullNewsLoader() {
    }

    public static FullNewsLoader getInstance() {
        if (instance == null) {
            synchronized (FullNewsLoader.class) {
                if (instance == null) {
                    instance = new FullNewsLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Collects the callers waiting on one key. Each dispatch method calls every registered
     * callback and skips nulls, and it prints any exception so one failing callback does not stop
     * the rest. It then clears the list, so a group fires once. In this file, adds and dispatches
     * all run under the loader's lock, which also covers the for-each iteration.
     */
    private static class CompositeCallback implements DetailCallback {
        /**
         * 回调队列
         */
        private List<DetailCallback> callbacks = Collections.synchronizedList(new ArrayList<>());

        /**
         * Rejects a duplicate by equals, so a callback registered twice for one load hears back
         * once. A null callback is stored but skipped at dispatch.
         */
        public void addCallback(DetailCallback callback) {
            if (callbacks.contains(callback)) return;
            callbacks.add(callback);
        }

        @Override
        public void onCancelled() {
            try {
                for (DetailCallback callback : callbacks) {
                    if (callback != null) {
                        try {
                            callback.onCancelled();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } finally {
                callbacks.clear();
            }
        }

        @Override
        public void onSuccess(FullNewsDetail fullNewsDetail) {
            try {
                for (DetailCallback callback : callbacks) {
                    if (callback != null) {
                        try {
                            callback.onSuccess(fullNewsDetail);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } finally {
                callbacks.clear();
            }
        }

        @Override
        public void onError(Throwable error, String message) {
            try {
                for (DetailCallback callback : callbacks) {
                    if (callback != null) {
                        try {
                            callback.onError(error, message);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } finally {
                callbacks.clear();
            }
        }
    }


    // 数据缓存
    public ConcurrentHashMap<CacheKey2, DetailData> detailCache = new ConcurrentHashMap<CacheKey2, DetailData>();

    // 待处理的回调
    public ConcurrentHashMap<CacheKey2, CompositeCallback> pendingCallbacks
            = new ConcurrentHashMap<CacheKey2, CompositeCallback>();


    /**
     * 获取全量数据
     *
     * @param channel           频道
     * @param callback          回调
     */
    public void getFullNewsAsync(final Context context, final String articleId, final String source,
                                 final String channel, final String articleType, final String sourceId,
                                 final String refer, final PerformanceReporter.ReportType reportType,
                                 final EventTracker eventTracker, final DetailCallback callback,
                                 final int cacheTime, final HashMap<String, String> extraNetworkParam) {
        ThreadPoolHelper.execute(new NamedTask("getFullNewsTask") {
            @Override
            public void run() {
                loadFullNews(context, articleId, source, channel, articleType, sourceId,
                        refer, reportType, eventTracker, callback, cacheTime,
                        extraNetworkParam);
            }
        }, 3);
    }

    /**
     * Locks the same monitor as the response listener, so a caller either joins a group before it
     * is dispatched or arrives after it is removed. A negative cacheTime skips the memory and
     * preload caches, though callers on one key still share one request.
     */
    public synchronized void loadFullNews(final Context context, final String articleId,
                                          final String source, final String channel,
                                          final String articleType, final String sourceId,
                                          final String refer, final PerformanceReporter.ReportType reportType,
                                          final EventTracker eventTracker, final DetailCallback callback,
                                          final int cacheTime, final HashMap<String, String> extraNetworkParam) {

        // An empty or null id never reaches the caches. The caller gets onError with a
        // NullPointerException, and nothing is thrown.
        if (TextUtils.isEmpty(articleId)) {
            if (callback != null) {
                callback.onError(new NullPointerException("Null articleId"), "Null articleId");
            }
            return;
        }

        // The key combines id and channel, so the same article in two channels is fetched and
        // cached separately.
        CacheKey2 key = CacheKey2.builder().setArticleId(articleId).setChannel(channel).build();
        DetailData cacheObj = detailCache.get(key);

        // A cached entry with a null item is dropped, and the load falls through to a fetch. A hit
        // wraps the cached item and detail in a new FullNewsDetail.
        if (cacheTime >= 0 && cacheObj != null) {
            if (cacheObj.getItem() != null) {
                if (callback != null) {
                    FullNewsDetail fullNewsDetail = new FullNewsDetail();
                    fullNewsDetail.mDetail = cacheObj.getDetail();
                    fullNewsDetail.mItem = cacheObj.getItem();
                    callback.onSuccess(fullNewsDetail);
                }
                return;
            } else {
                detailCache.remove(key);
            }
        }

        CompositeCallback compositeCallback = pendingCallbacks.get(key);

        // With no pending group, the new group is registered before fetchFullNews runs, so later
        // callers join it instead of starting a second request.
        if (compositeCallback == null) {
            // 新建回调组合
            compositeCallback = new CompositeCallback();
            pendingCallbacks.put(key, compositeCallback);
            compositeCallback.addCallback(callback);
            // 请求
            fetchFullNews(context, articleId, source, channel, key, articleType,
                    sourceId, refer, reportType, eventTracker, cacheTime, extraNetworkParam);
        } else {
            compositeCallback.addCallback(callback);
        }
    }

    /**
     * Wires a listener that resolves the pending group for key, then starts the preload lookup or
     * the network request. The "loadFullNews" tracking event starts here and ends on a valid
     * success.
     */
    private void fetchFullNews(final Context context, final String articleId, final String source,
                               final String channel, final CacheKey2 key, final String articleType,
                               final String sourceId, final String refer,
                               PerformanceReporter.ReportType reportType,
                               final EventTracker eventTracker, final int cacheTime,
                               final HashMap<String, String> extraNetworkParam) {

        if (eventTracker != null) {
            eventTracker.eventStart("loadFullNews", ReportTimeouts.longTimeout);
        }
        final SignedRequest request = NewsRequestBuilder.getInstance().buildFullNewsRequest(
                articleId, source, channel, articleType, sourceId, refer, extraNetworkParam);

        // Only the two detail report types are set on the request; any other type leaves it as
        // built.
        switch (reportType) {
            case PUSH_DETAIL_REQUEST:
                reportType = PerformanceReporter.ReportType.PUSH_DETAIL_REQUEST;
                request.setPerformanceReportType(reportType);
                break;
            case NEWS_DETAIL_REQUEST:
                reportType = PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST;
                request.setPerformanceReportType(reportType);
                break;
            default:
                break;
        }
        request.traceInfo = new PageTiming();
        HttpRecvListener listener = new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest httpRequest, Object data) {
                ReportUtils.report("_back_scheme");

                synchronized (FullNewsLoader.this) {
                    if (request == null) return;

                    // Only responses tagged FULL_HTML_CONTENT are handled; any other response
                    // returns without touching the caches or callbacks.
                    if (request.tag != null && request.tag.equals(HttpTag.FULL_HTML_CONTENT)) {
                        if (data == null) {
                            onHttpRecvError(httpRequest, HttpCode.ERROR_SERVICE_ACCESS, "数据返回异常");
                            return;
                        }
                        FullNewsDetail fullNewsDetail = (FullNewsDetail) data;
                        Item item = fullNewsDetail.getmItem();
                        // A missing item, article type or id is routed to onHttpRecvError with
                        // ERROR_SERVICE_ACCESS. Java locks are reentrant, so that call may lock
                        // the loader again from inside this block.
                        if (item == null || TextUtils.isEmpty(item.getArticletype())
                                || TextUtils.isEmpty(item.getId())) {
                            onHttpRecvError(httpRequest, HttpCode.ERROR_SERVICE_ACCESS, "数据返回异常");
                            return;
                        }

                        if (eventTracker != null) {
                            eventTracker.eventEnd("loadFullNews");
                            PageTiming trace = httpRequest.traceInfo;
                            if (trace != null) {
                                eventTracker.eventStart("network", trace.httpEngineStartElapsed,
                                        ReportTimeouts.longTimeout);
                                eventTracker.eventEnd("network", trace.httpEngineEndElapsed);
                            }
                            Properties extras = new Properties();
                            extras.put("dataSource", 1);
                            extras.put("articleType", item.getArticletype());
                            eventTracker.addExtra(extras);
                        }
                        // Overwrites the comment count with the value from
                        // Item.getCommentOrPushCommentCount, then merges changeInfo into the item
                        // before it is cached.
                        item.setCommentNum(String.valueOf(Item.getCommentOrPushCommentCount(item)));
                        BixinChangeInfoUtils.mergeItemInfo(item, fullNewsDetail.changeInfo);
                        SimpleNewsDetail detail = fullNewsDetail.getmDetail();
                        // For article types "0", "1" and "20", the detail is also set on a
                        // NewsDetailCache keyed by item id and "news", and removeFromPreload is
                        // called on it.
                        if ("0".equals(item.getArticletype()) || "1".equals(item.getArticletype())
                                || "20".equals(item.getArticletype())) {
                            NewsDetailCache cache = new NewsDetailCache(item.getId(), "news");
                            cache.detail = fullNewsDetail.getmDetail();
                            cache.removeFromPreload();
                        }
                        // Caching happens before dispatch, so a callback that loads the same key
                        // again on this thread with a non-negative cacheTime is served from
                        // detailCache. Callbacks receive a new wrapper, not the response object.
                        final SimpleDetail simpleDetail = new SimpleDetail();
                        simpleDetail.item = item;
                        simpleDetail.detail = detail;

                        // 缓存item
                        detailCache.put(key, simpleDetail);

                        FullNewsDetail detailWrapper = new FullNewsDetail();
                        detailWrapper.mDetail = simpleDetail.getDetail();
                        detailWrapper.mItem = simpleDetail.getItem();

                        // 处理pendingCallback
                        CompositeCallback compositeCallback = pendingCallbacks.get(key);
                        if (compositeCallback != null) {
                            compositeCallback.onSuccess(detailWrapper);
                        }
                        // Removing the group under the same lock means the next load for this key
                        // hits the cache or starts a new group.
                        pendingCallbacks.remove(key);
                    }
                }
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                // Notifies and drops the whole group and leaves detailCache unchanged.
                synchronized (FullNewsLoader.this) {
                    CompositeCallback compositeCallback = pendingCallbacks.get(key);
                    if (compositeCallback != null) {
                        compositeCallback.onCancelled();
                    }
                    pendingCallbacks.remove(key);
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                synchronized (FullNewsLoader.this) {
                    // remove returns the group, so it is taken out and notified in one step. Each
                    // caller gets an IllegalStateException carrying msg.
                    CompositeCallback compositeCallback = pendingCallbacks.remove(key);
                    if (compositeCallback != null) {
                        compositeCallback.onError(new IllegalStateException(msg), msg);
                    }
                }
            }
        };

        // The preload cache is keyed by articleId alone, so it can answer for any channel.
        if (cacheTime >= 0) {
            // 先查预加载缓存，命中时仍带preloadflag发送请求
            PagePreloadController.getInstance().load(
                    new FullNewsCache(articleId) {
                        @Override
                        public void onResult(FullNewsDetail fullNewsDetail) {
                            super.onResult(fullNewsDetail);
                            PagePreloadController.log("getPreloadData: " + fullNewsDetail);
                            // Preloaded data must pass the same item, article type and id checks
                            // as a network response; otherwise the normal network request runs.
                            if (fullNewsDetail == null || fullNewsDetail.getmItem() == null
                                    || TextUtils.isEmpty(fullNewsDetail.getmItem().getArticletype())
                                    || TextUtils.isEmpty(fullNewsDetail.getmItem().getId())) {
                                //执行联网
                                ThreadPoolHelper.startHttpTask(request, listener);
                                return;
                            }

                            // A valid preload goes through the success path, which answers the
                            // callbacks and fills detailCache, still subject to the tag check on
                            // request.
                            listener.onHttpRecvOK(request, fullNewsDetail);

                            // The request is still sent, flagged with preloadflag=1 but with no
                            // listener, so its response reaches neither the callbacks nor
                            // detailCache.
                            request.addUrlParams("preloadflag", "1");
                            ThreadPoolHelper.startHttpTask(request, null);
                        }
                    }, false, cacheTime);
        } else {
            ThreadPoolHelper.startHttpTask(request, listener);
        }
    }
}
