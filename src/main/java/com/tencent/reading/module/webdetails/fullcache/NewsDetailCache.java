/*
 * A process-wide cache of full news details, keyed by item id and type, that loads on a background
 * task and merges concurrent requests for the same key. fetchFullNews queues loadNewsDetail, which
 * answers from holders when it is allowed to; otherwise it parks the callback in a CallbackList
 * under pendingCallbacks, and only the first caller for the key starts requestFullNews. The HTTP
 * handler checks the response, caches it as a DetailHolder and sends it to every parked callback
 * before dropping the list. loadNewsDetail and the handler methods all lock this instance, so a
 * caller either joins a pending list before it fires or finds the cached entry afterwards.
 */
package com.tencent.reading.module.webdetails.fullcache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.bixin.model.ItemMerger;
import com.tencent.reading.boss.timing.EventTimer;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.module.webdetails.preload.items.FullNewsCache;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.PageTiming;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizmodule.redirect.report.TimeoutConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 详情页缓存
 */
public class NewsDetailCache {
    /**
     * This is a lazily created singleton, and volatile lets the double-checked locking in
     * getInstance publish a fully constructed object.
     */
    private static volatile NewsDetailCache instance;
    /**
     * A fan-out callback shared by all callers waiting on one key: each event goes to every
     * registered callback, and the list is then cleared, so a callback is not notified twice.
     */
    private static class CallbackList implements LoadCallback {
        private List<LoadCallback> callbacks = Collections.synchronizedList(new ArrayList<LoadCallback>());

        public void addCallback(LoadCallback callback) {
            // Duplicates are detected by equals, so a callback added twice for the same pending
            // load is notified once; a null callback is stored and then skipped when events are
            // sent.
            if (callbacks.contains(callback)) {
                return;
            }
            callbacks.add(callback);
        }
        @Override
        public void onSuccess(FullNewsDetail fullNews) {

            // An exception from one callback is printed and swallowed so the others still run, and
            // the finally clears the list even if the loop itself throws.
            try{
                for (LoadCallback callback: callbacks) {
                    if (callback != null) {
                        try {
                            callback.onSuccess(fullNews);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                callbacks.clear();
            }
        }

        @Override
        public void onError(Throwable th, String msg) {

            try{
                for (LoadCallback callback: callbacks) {
                    if (callback != null) {
                        try {
                            callback.onError(th, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                callbacks.clear();
            }
        }

        @Override
        public void onCancelled() {
            try{
                for (LoadCallback callback: callbacks) {
                    if (callback != null) {
                        try {
                            callback.onCancelled();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                callbacks.clear();
            }
        }
    }
    public interface LoadCallback {
        void onSuccess(FullNewsDetail fullNews);
        void onError(Throwable th, String msg);
        void onCancelled();
    }
    /**
     * Holds completed entries per key. The only removal is of an entry found with a null item, so
     * valid loads stay for the life of the singleton.
     */
    private ConcurrentHashMap<CacheKey, DetailSource> holders = new ConcurrentHashMap<>();
    /**
     * Maps each key with a request in flight to the callbacks waiting on it; a key being present
     * here is what stops a second request for it.
     */
    private ConcurrentHashMap<CacheKey, CallbackList> pendingCallbacks = new ConcurrentHashMap<>();
    private NewsDetailCache() {

    }
    public static NewsDetailCache getInstance() {
        if (instance == null) {
            synchronized (NewsDetailCache.class) {
                if (instance == null)  {
                    instance = new NewsDetailCache();
                }
            }
        }
        return instance;
    }

    /**
     * 异步获取新闻详细信息, 首先从缓存中获取, 如果没有命中, 则发起网络请求后添加到缓存中
     * @param context {@link Context} 上下文环境
     * @param newsId {@link String} item id
     * @param channelId {@link String} channel id
     * @param type {@link String} type
     * @param commentId {@link String} commentId
     * @param grayTag {@link String} mGrayTag
     * @param grayUrlTag {@link String} grayUrlTag
     * @param reportType 性能上报类型
     * @param eventTimer {@link EventTimer}
     * @param loadCallback {@link LoadCallback}
     * @param maxAge 小于0时不使用缓存和预加载数据
     * @param otherParams 其他请求参数
     */
    public void fetchFullNews(final Context context,
                              final String newsId,
                              final String channelId,
                              final String type,
                              final String commentId,
                              final String grayTag,
                              final String grayUrlTag,
                              final PerformanceReporter.ReportType reportType,
                              final EventTimer eventTimer,
                              final LoadCallback loadCallback, final int maxAge , final HashMap<String, String> otherParams) {
        // The load runs as a task, so even a cache hit is reported from that task and not from
        // inside fetchFullNews.
        TaskExecutor.execute(new NamedTask("getFullNewsTask") {
            @Override
            public void run() {
                // grayUrlTag fills the commentRebuild parameter of loadNewsDetail, which passes it
                // on to the request factory in that position.
                loadNewsDetail(context, newsId, channelId, type, commentId, grayTag, grayUrlTag, reportType, eventTimer, loadCallback, maxAge, otherParams);
                }
            }, 3);
    }

    /**
     * This method is synchronized so that checking both maps and registering the callback happen
     * as one step relative to the response handlers, which lock the same instance.
     */
    private synchronized void loadNewsDetail(final Context context, final String itemId, final String channelId, final String type, final String commentId, final String grayTag,
    final String commentRebuild,
                                             final PerformanceReporter.ReportType reportType, final EventTimer eventTimer, final LoadCallback loadCallback, int maxAge, HashMap<String, String> otherParams) {
        // A null or empty id fails at once with a NullPointerException given to the callback, and
        // nothing is cached or requested.
        if (TextUtils.isEmpty(itemId)) {
            if (loadCallback != null) {
                loadCallback.onError(new NullPointerException("Null articleId"), "Null articleId");
            }
            return;
        }
        // The key is (itemId, type). A null type is allowed and matches only other null-type keys,
        // so item "abc" with type "0" and item "abc" with type "1" are cached separately.
        CacheKey newsCacheKey = CacheKey.builder().setPrimaryId(itemId).setSecondaryId(type).build();
        DetailSource holder = holders.get(newsCacheKey);

        // 如果命中缓存
        if (maxAge >= 0 && holder != null) {
            //但缓存数据有错误，则删除缓存，执行网络重新加载
            if (holder.getItem() != null) {
                // Each hit wraps the cached parts in a new FullNewsDetail, but the detail and item
                // inside it are the cached objects themselves.
                if (loadCallback != null) {
                    FullNewsDetail fullNews = new FullNewsDetail();
                    fullNews.mDetail = holder.getDetail();
                    fullNews.mItem = holder.getItem();
                    loadCallback.onSuccess(fullNews);
                }
                return;
            } else {
                // A holder without an item is discarded, and the code falls through to a network
                // load. When maxAge is below 0 the cache is skipped but the entry is kept.
                holders.remove(newsCacheKey);
            }
        }

        CallbackList callbackList = pendingCallbacks.get(newsCacheKey);
        // The first caller for a key creates the list and triggers the request, while later
        // callers only join it, so one network request serves them all; the lock makes this
        // get-then-put free of races.
        if (callbackList == null) {
            callbackList = new CallbackList();
            pendingCallbacks.put(newsCacheKey, callbackList);
            callbackList.addCallback(loadCallback);
            // The callback is registered before the request starts, so a response finds it no
            // matter how soon it arrives.
            requestFullNews(context, itemId, channelId, type, newsCacheKey, commentId, grayTag, commentRebuild, reportType, eventTimer, maxAge, otherParams);
        } else {
            callbackList.addCallback(loadCallback);
        }
    }

    /**
     * 请求新闻详细信息
     * @param context 上下文对象
     * @param itemId   item id
     * @param type item类型
     * @param cacheKey 缓存key
     * @param grayTag  灰度数据传输
     * @param eventTimer 点击时间统计
     * @param maxAge   小于0时直接发起网络请求, 否则先获取预加载数据
     */
    private void requestFullNews(Context context, String itemId, String channelId, String type,
                                 final CacheKey cacheKey, String commentId,
                                 final String grayTag, final String commentRebuild,
                                 PerformanceReporter.ReportType reportType, final EventTimer eventTimer,
                                 int maxAge , HashMap<String, String> otherParams) {
        // Starts the loadFullNews timing span, which is ended only when a valid response reaches
        // onHttpRecvOK.
        if (eventTimer != null) {
            eventTimer.eventStart("loadFullNews", TimeoutConfig.getSixtySecondTimeout());
        }
        final HttpRequest3 request = NewsRequestFactory.getInstance()
                .getFullNewsWithParams(itemId, channelId, type, commentId, grayTag, commentRebuild, otherParams);
        // Only the two detail report types are set on the request; any other type leaves the
        // request as the factory built it.
        switch (reportType) {
            case PUSH_DETAIL_REQUEST:
                request.setPerformanceReportType(PerformanceReporter.ReportType.PUSH_DETAIL_REQUEST);
                break;
            case NEWS_DETAIL_REQUEST:
                request.setPerformanceReportType(PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST);
                break;
            default:
                break;
        }

        // Attaching a PageTiming lets the success handler read the engine's start and end times
        // back from the request and record the network span.
        PageTiming pageTiming = new PageTiming();
        request.setTraceInfo(pageTiming);
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest, Object ret) {
                StartFromManager.removeCachedValue("_back_scheme");
                // Locks the cache so that caching and callback dispatch happen as one step
                // relative to loadNewsDetail.
                synchronized (NewsDetailCache.this) {
                    // This checks the captured request rather than httpRequest; the preload path
                    // passes that same object, so both paths are checked alike.
                    if (request == null || request.getTag() == null) {
                        return;
                    }
                    if (!request.getTag().equals(HttpTag.FULL_HTML_CONTENT)) {
                        return;
                    }
                    // A null or invalid payload is routed to onHttpRecvError, which clears the
                    // pending list and reports an IllegalStateException carrying the message.
                    if (ret == null) {
                        this.onHttpRecvError(httpRequest, HttpCode.ERROR_SERVICE_ACCESS, "数据返回异常");
                        return;
                    }
                    FullNewsDetail fullNews = (FullNewsDetail) ret;
                    Item item = fullNews.getmItem();

                    // An item counts as valid only if it has both an article type and an id, and
                    // the preload path uses the same test to decide whether to use preloaded data.
                    if (item == null || TextUtils.isEmpty(item.getArticletype()) ||  TextUtils.isEmpty(item.getId())) {
                        this.onHttpRecvError(httpRequest, HttpCode.ERROR_SERVICE_ACCESS, "数据返回异常");
                        return;
                    }

                    if (eventTimer != null) {
                        eventTimer.eventEnd("loadFullNews");
                        // The network span is rebuilt from the engine's elapsed timestamps, and
                        // dataSource 1 and the article type are added as extras.
                        PageTiming trace = httpRequest.getTraceInfo();
                        if (trace != null) {
                            eventTimer.eventStart("network",
                                    trace.getHttpEngineStartElapsed(),
                                    TimeoutConfig.getSixtySecondTimeout());
                            eventTimer.eventEnd("network", trace.getHttpEngineEndElapsed());
                        }

                        Properties props = new Properties();
                        props.put("dataSource", 1);
                        props.put("articleType", item.getArticletype());
                        eventTimer.addExtra(props);
                    }

                    // The comment count is replaced by the value Item.getCommentOrPushCommentCount
                    // returns, stored as a string, before the change info is merged into the item.
                    item.setCommentNum(Item.getCommentOrPushCommentCount(item) + "");
                    ItemMerger.mergeChangeInfo(item, fullNews.changeInfo);
                    SimpleNewsDetail detail = fullNews.getmDetail();
                    // For article types "0", "1" and "20", the detail is also handed to the
                    // separate com.tencent.reading.cache.NewsDetailCache under the item id and
                    // preloaded there.
                    if ("0".equals(item.getArticletype()) || "1".equals(item.getArticletype()) || "20".equals(item.getArticletype())) {
                        com.tencent.reading.cache.NewsDetailCache detailCache =
                                new com.tencent.reading.cache.NewsDetailCache(item.getId(), "news");
                        detailCache.setDetail(fullNews.getmDetail());
                        detailCache.preload();
                    }
                    // 如果全数据新闻，执行缓存
                    DetailHolder detailHolder = new DetailHolder();
                    detailHolder.setItem(item);
                    detailHolder.setDetail(detail);
                    // This replaces any earlier entry under the requested (itemId, type) key; the
                    // id inside the response is not used as the key.
                    holders.put(cacheKey, detailHolder);

                    // A fresh wrapper is built from the holder, so callbacks receive only the item
                    // and the detail, not the whole parsed response.
                    FullNewsDetail fullNewsDetail = new FullNewsDetail();
                    fullNewsDetail.mDetail =  detailHolder.getDetail();
                    fullNewsDetail.mItem =  detailHolder.getItem();

                    // 调用callback
                    CallbackList callbackList = pendingCallbacks.get(cacheKey);
                    // Dispatch comes before removal, and since both happen under the lock, no new
                    // caller can join the list in between and then be dropped.
                    if (callbackList != null) {
                        callbackList.onSuccess(fullNewsDetail);
                    }
                    pendingCallbacks.remove(cacheKey);
                }
            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode errorCode, String msg) {
                // 清除挂起callback， 同时callback返回，通知出错
                synchronized (NewsDetailCache.this) {
                    // Nothing is cached on error, so the next fetch for this key starts a new
                    // request.
                    CallbackList callbackList = pendingCallbacks.remove(cacheKey);
                    if (callbackList != null) {
                        callbackList.onError(new IllegalStateException(msg), msg);
                    }
                }
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
                // 清除挂起callback， 同时通知取消
                synchronized (NewsDetailCache.this) {
                    // Cancellation notifies and clears the waiting callbacks; like an error, it
                    // leaves holders untouched, so a later fetch requests again.
                    CallbackList callbackList = pendingCallbacks.get(cacheKey);
                    if (callbackList != null) {
                        callbackList.onCancelled();
                    }
                    pendingCallbacks.remove(cacheKey);
                }
            }
        };


        // 预加载正文处理， 将预加载的数据返回, 同时继续发起网络请求
        if (maxAge >= 0) {
            // With maxAge of 0 or more, preloaded data is tried first; only when there is none,
            // or its item lacks a type or id, does the request carry the normal handler.
            final HttpRequest3 finalRequest = request;
            // The preload controller is asked for data for itemId, with false and maxAge passed
            // through, and its onSuccess decides which of two paths the request takes.
            PagePreloadController.getInstance().preloadFullNews(new FullNewsCache(itemId) {
                @Override
                public void onSuccess(FullNewsDetail fullNews) {
                    PagePreloadController.log("getPreloadData: " + fullNews);
                    if (fullNews == null || fullNews.getmItem() == null
                            || TextUtils.isEmpty(fullNews.getmItem().getArticletype())
                            || TextUtils.isEmpty(fullNews.getmItem().getId())) {
                        // If the preload data is unusable, the request is sent with the normal
                        // handler, just as when maxAge is below 0.
                        TaskExecutor.sendRequest(finalRequest, httpCallback);
                    } else {
                        // Valid preload data goes straight through the success handler, which
                        // caches it and notifies waiting callbacks as a network response would,
                        // taking timing spans from this request's trace.
                        httpCallback.onHttpRecvOK(finalRequest, fullNews);

                        // 增加一个预加载的标记
                        finalRequest.addUrlParams("preloadflag", "1");
                        // The request is still sent, marked with preloadflag=1 and given a null
                        // callback, so this cache's handler never processes its response.
                        TaskExecutor.sendRequest(finalRequest, null);
                    }
                }
            }, false, maxAge);
        } else {
            // 执行网络请求
            TaskExecutor.sendRequest(request, httpCallback);
        }
    }
}
