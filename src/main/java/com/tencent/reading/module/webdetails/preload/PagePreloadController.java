package com.tencent.reading.module.webdetails.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeDataSource;
import com.tencent.reading.module.webdetails.cascadecontent.RelatedAdapter;
import com.tencent.reading.module.webdetails.pagecontent.NewsDetailLoader;
import com.tencent.reading.module.webdetails.preload.cache.BaseCache;
import com.tencent.reading.module.webdetails.preload.cache.FullNewsCache;
import com.tencent.reading.module.webdetails.preload.cache.ItemCache;
import com.tencent.reading.module.webdetails.preload.cache.SimpleNewsCache;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.LazyMessage;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that decides which feed items still need preloading, requests their
 * content in batches on one worker thread, and stores the results in per-class cache managers.
 */
public class PagePreloadController<T extends PreloadItem> implements HttpRecvListener {
    private static final SingletonHolder<PagePreloadController> sHolder = new SingletonHolder<PagePreloadController>() {
        @Override
        protected PagePreloadController create() {
            return new PagePreloadController();
        }
    };
    /**
     * Read once when the class loads, so later remote config changes do not affect it.
     */
    public static final int batchPreContentNum = DetailRemoteConfig2Holder.load(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).getBatchPreContentNum();
    public static volatile boolean sDebugEnabled = DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().showPageFrom();
    private long mPreloadBlockedUntil;
    private Handler mWorkerHandler;
    private volatile HandlerThread mWorkerThread;
    public final PreloadScheduler mCache;
    // Per cache key: 1 = needs preload, 2 = loading, 3 = cached, 4 = failed
    public Map<String, Integer> mPreloadStates = new ConcurrentHashMap();
    public Map<Class<? extends PreloadItem>, CacheManager<T>> mPreloaders = new ConcurrentHashMap(1);

    private class PreloadRequestInfo {

        public ResultCallback2<List<T>> callback;

        public List<BaseCache> items;

        private PreloadRequestInfo() {
        }

        public Set<String> getKeys() {
            HashSet hashSet = new HashSet();
            for (BaseCache baseCache : this.items) {
                hashSet.add(baseCache.getKey());
            }
            return hashSet;
        }
    }

    private PagePreloadController() {
        this.mPreloaders.put(SimpleNewsDetail.class, new CacheManager());
        this.mPreloaders.put(PreloadHtml.class, new CacheManager());
        this.mPreloaders.put(FullNewsDetail.class, new CacheManager());
        this.mCache = new PreloadScheduler();
        this.mCache.startImageLoader();
    }

    private synchronized int getPreloadState(BaseCache baseCache) {
        Integer num;
        num = this.mPreloadStates.get(baseCache.getKey());
        // A missing or "cached" state is re-derived from the cache manager, so an evicted entry
        // falls back to 1 (needs preload). States 2 (loading) and 4 (failed) are returned as they
        // are until overwritten or cleared.
        if (num == null || num.intValue() == 3) {
            int i = this.mPreloaders.get(baseCache.getDataClass()).hasCache(baseCache, false, 0L) ? 3 : 1;
            if (num == null || num.intValue() != i) {
                setState(baseCache.getKey(), i);
            }
            num = Integer.valueOf(i);
        }
        return num.intValue();
    }

    public static PagePreloadController getInstance() {
        return sHolder.get();
    }

    private void setPreloadInterval(long j) {
        // The interval is in seconds and negative values count as 0. For example, 30 blocks
        // default-mode preloading until now + 30000 ms.
        this.mPreloadBlockedUntil = System.currentTimeMillis() + (Math.max(0L, j) * 1000);
    }

    private void addSpecialListItems(Item item, List<BaseCache> list) {
        Item[] specialListItems = item.getSpecialListItems();
        // Children are added only when newsAutoPopUp is 1 or hotNewsJumpAction is not 1, and at
        // most the first 7.
        if (specialListItems.length > 0 && (item.newsAutoPopUp == 1 || item.hotNewsJumpAction != 1)) {
            for (int i = 0; i < Math.min(specialListItems.length, 7); i++) {
                list.add(ItemCache.create(specialListItems[i]));
            }
        }
    }

    static void logLazy(final LazyMessage<String> lazyMessage) {
        // The message is built on a pool thread, and only if sDebugEnabled is still set when the
        // task runs.
        if (DeviceUtils2.isDebuggable() || sDebugEnabled) {
            ThreadPoolHelper.getThreadPool(4).execute(new Runnable() {
                @Override
                public void run() {
                    if (PagePreloadController.sDebugEnabled) {
                        LogUploader.logDebug("PagePreloadController", (String) lazyMessage.get());
                    }
                }
            });
        }
    }

    public static void showDebugToast(final String str) {
        if (sDebugEnabled) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showPlain(str);
                }
            });
        }
    }

    private synchronized void setState(String str, int i) {
        // Bounds the map at 1000 entries. After clearing, states are re-derived from the caches on
        // the next lookup, and loading or failed marks are lost.
        if (this.mPreloadStates.size() >= 1000) {
            this.mPreloadStates.clear();
        }
        this.mPreloadStates.put(str, Integer.valueOf(i));
    }

    private void schedulePreload(final List<BaseCache> list, final BaseCache baseCache, final BaseCache baseCache2, final Map<String, String> map, final ResultCallback2<List<T>> resultCallback2) {
        logLazy(new LazyMessage<String>() {
            @Override
            public String get() {
                return "collectPreloadItems: " + baseCache + " " + baseCache2 + " " + map + " " + Thread.currentThread().getName() + " " + list;
            }
        });
        if (list.size() > 0 && baseCache != null) {
            final int indexOf = list.indexOf(baseCache);
            if (indexOf >= 0 && baseCache2 != null) {
                final int indexOf2 = list.indexOf(baseCache2);
                // The first window item must appear at or before the last one in the list,
                // otherwise nothing is scheduled.
                if (indexOf2 >= 0 && indexOf <= indexOf2) {
                    // Double-checked creation of the worker thread. mWorkerThread is volatile so
                    // the unsynchronized first check sees a started thread.
                    if (this.mWorkerThread == null) {
                        synchronized (this) {
                            if (this.mWorkerThread == null) {
                                HandlerThread handlerThread = new HandlerThread("PagePreloadController");
                                handlerThread.start();
                                this.mWorkerHandler = new Handler(handlerThread.getLooper());
                                this.mWorkerThread = handlerThread;
                            }
                        }
                    }
                    if (this.mWorkerHandler != null) {
                        // Drops any still-pending run, so only the most recent window is processed
                        // when scroll events arrive faster than the worker.
                        this.mWorkerHandler.removeCallbacksAndMessages(null);
                        this.mWorkerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PagePreloadController.logLazy(new LazyMessage<String>() {
                                    @Override
                                    public String get() {
                                        return "post run in worker thread start: " + PagePreloadController.this.mPreloadStates + " " + PagePreloadController.this.mPreloaders;
                                    }
                                });
                                // Inclusive window, from the first to the last item.
                                PagePreloadController.this.mCache.collectPreloadItems(list.subList(indexOf, indexOf2 + 1));
                                final ArrayList arrayList = new ArrayList();
                                boolean z = false;
                                // Items are collected from the first window item onward, at most
                                // 20. Once the last window item is passed, collection stops as
                                // soon as exactly batchPreContentNum items are held. So with
                                // batchPreContentNum 5 and a two-item window, items after the
                                // window are added until five are held. If nothing needed
                                // preloading up to the last window item, nothing is sent.
                                for (int i = indexOf; arrayList.size() < 20 && i < list.size(); i++) {
                                    BaseCache baseCache = (BaseCache) list.get(i);
                                    if (baseCache.isValid() && PagePreloadController.this.needsPreload(baseCache)) {
                                        arrayList.add(baseCache);
                                    }
                                    if (baseCache2.equals(baseCache)) {
                                        if (arrayList.size() == 0) {
                                            break;
                                        }
                                        z = true;
                                    }
                                    if (z && arrayList.size() == PagePreloadController.batchPreContentNum) {
                                        break;
                                    }
                                }
                                PagePreloadController.logLazy(new LazyMessage<String>() {
                                    @Override
                                    public String get() {
                                        return "before load: " + PagePreloadController.this.mPreloadStates + " " + PagePreloadController.this.mPreloaders + " " + arrayList;
                                    }
                                });
                                if (arrayList.size() > 0) {
                                    PagePreloadController.this.requestPreloadContent(arrayList, map, resultCallback2);
                                }
                                PagePreloadController.log("post run in worker thread end: ");
                            }
                        });
                    }
                }
            }
        }
    }

    private synchronized void markState(final Set<String> set, int i) {
        for (String str : set) {
            this.mPreloadStates.put(str, Integer.valueOf(i));
        }
        logLazy(new LazyMessage<String>() {
            @Override
            public String get() {
                return "markState: " + set + " " + PagePreloadController.this.mPreloadStates;
            }
        });
    }

    public static void log(final String str) {
        logLazy(new LazyMessage() {
            @Override
            public Object get() {
                return str;
            }
        });
    }

    private void saveToCache(List<BaseCache<T, ?>> list) {
        HashMap hashMap = new HashMap();
        for (BaseCache<T, ?> baseCache : list) {
            // Groups items by data class. Each class must be one of the three registered in the
            // constructor.
            List list2 = (List) hashMap.get(baseCache.getDataClass());
            if (list2 == null) {
                list2 = new ArrayList();
                hashMap.put(baseCache.getDataClass(), list2);
            }
            list2.add(baseCache);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            this.mPreloaders.get(entry.getKey()).preload((List) entry.getValue());
        }
    }

    private boolean beforePreloadCheck(BaseCache baseCache) {
        boolean z = false;
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Per-item limit 1 forces preloading on and 2 forces it off. Anything else, including a
        // null cache, needs remote content preload set to 1 and the block interval to have passed.
        switch (baseCache == null ? 0 : baseCache.getPreloadLimit()) {
            case 1:
                z = true;
                break;
            case 2:
                z = false;
                break;
            default:
                if (remoteConfig != null && remoteConfig.getContentPreLoad() == 1 && System.currentTimeMillis() > this.mPreloadBlockedUntil) {
                    z = true;
                    break;
                } else {
                    z = false;
                    break;
                }
        }
        log("beforePreloadCheck: " + (remoteConfig != null ? remoteConfig.getContentPreLoad() : 0) + " " + z);
        return z;
    }

    private void markLoading(List<BaseCache> list) {
        HashSet hashSet = new HashSet();
        for (BaseCache baseCache : list) {
            hashSet.add(baseCache.getKey());
        }
        markState(hashSet, 2);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
        // A cancelled request puts its keys back to "needs preload" so they can be requested
        // again.
        markState(((PreloadRequestInfo) signedRequest.extraInfo).getKeys(), 1);
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String str) {
        log("onHttpRecvError: " + httpCode + " " + str);
        markState(((PreloadRequestInfo) signedRequest.extraInfo).getKeys(), 4);
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {
        log("onHttpRecvOK: " + obj);
        PreloadRequestInfo preloadRequestInfo = (PreloadRequestInfo) signedRequest.extraInfo;
        // Starts with every requested key and removes each one that comes back valid. Whatever
        // remains is marked failed.
        Set<String> failedKeys = preloadRequestInfo.getKeys();
        HashSet hashSet = new HashSet();
        PreloadData preloadData = (PreloadData) obj;
        HashMap hashMap = new HashMap();
        for (BaseCache baseCache : preloadRequestInfo.items) {
            hashMap.put(baseCache.getKey(), baseCache);
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = preloadData.data.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PreloadItem cacheable = (PreloadItem) it.next();
            if (cacheable.valid()) {
                BaseCache baseCache2 = (BaseCache) hashMap.get(cacheable.getCacheKey());
                // A response entry counts only if its key was requested and its class matches the
                // requested data class. Unrequested keys are ignored.
                if (baseCache2 != null && baseCache2.getDataClass() == cacheable.getClass()) {
                    baseCache2.content = cacheable;
                    hashSet.add(baseCache2.getKey());
                    failedKeys.remove(baseCache2.getKey());
                    arrayList.add(baseCache2);
                    arrayList2.add(baseCache2.content);
                } else if (baseCache2 != null) {
                    CrashReporter.getInstance().reportException(new Exception("fake exception for debug: " + baseCache2));
                }
            }
        }
        if (arrayList.size() > 0) {
            saveToCache(arrayList);
            markState(hashSet, 3);
            markState(failedKeys, 4);
            if (preloadRequestInfo.callback != null) {
                preloadRequestInfo.callback.onResult(arrayList2);
            }
            this.mCache.notifySignal("onHttpRecvOK");
        } else {
            onHttpRecvError(signedRequest, HttpCode.ERROR_SERVICE_ACCESS, "none valid data found!");
        }
        // Applied after success and after the all-failed case alike, so the server can pause
        // default-mode preloading either way.
        setPreloadInterval(preloadData.intervalTime);
    }

    public void preloadFromListView(final AbsListView absListView, final String str) {
        if (isPreloadEnabled()) {
            ListAdapter adapter = absListView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                ListAdapter wrappedAdapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                // The list is non-null only for a ListView, which the casts below rely on.
                List list2 = absListView instanceof ListView ? wrappedAdapter instanceof CombinedFeedAdapter ? ((CombinedFeedAdapter) wrappedAdapter).getTypedDataList() : wrappedAdapter instanceof AbstractVoteListAdapter ? ((AbstractVoteListAdapter) wrappedAdapter).getDataList() : null : null;
                if (list2 != null) {
                    // Adapter positions include header views, so they are shifted to match indices
                    // in the data list.
                    int firstVisiblePosition = absListView.getFirstVisiblePosition() - ((ListView) absListView).getHeaderViewsCount();
                    int lastVisiblePosition = absListView.getLastVisiblePosition() - ((ListView) absListView).getHeaderViewsCount();
                    ArrayList arrayList = new ArrayList();
                    Item item = null;
                    Item item2 = null;
                    Item item3 = null;
                    Item item4 = null;
                    int i = 0;
                    while (i < list2.size()) {
                        Object obj = list2.get(i);
                        if (obj instanceof Item) {
                            Item item5 = (Item) obj;
                            // Special-list children are inserted right after their parent, so
                            // schedulePreload finds the window ends by equality, not by index.
                            arrayList.add(ItemCache.create(item5));
                            addSpecialListItems(item5, arrayList);
                            if (i == firstVisiblePosition) {
                                item2 = item5;
                            }
                            if (i == lastVisiblePosition) {
                                item3 = item5;
                            }
                            if (i == 0) {
                                item4 = item5;
                            }
                            // Ends up as the last Item among the first batchPreContentNum entries.
                            // For example, with 3 it is the last Item at index 0 to 2.
                            if (i <= batchPreContentNum - 1) {
                                item = item5;
                            }
                        }
                        i++;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("chlid", str);
                    // When no Item sits at a visible position, the window falls back to the first
                    // Item and to the last Item within the first batch.
                    schedulePreload(arrayList, ItemCache.create(item2 == null ? item4 : item2), ItemCache.create(item3 == null ? item : item3), hashMap, null);
                }
            }
        }
    }

    public void preloadRelated(CascadeDataSource cascadeDataSource, RelateNewsItem relateNewsItem, RelateNewsItem relateNewsItem2, String str) {
        List<Item> items;
        if (isPreloadEnabled() && (cascadeDataSource instanceof RelatedAdapter) && (items = ((RelatedAdapter) cascadeDataSource).getDataList()) != null && relateNewsItem != null && relateNewsItem2 != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("chlid", str);
            schedulePreload(ItemCache.createAll(items), ItemCache.create(relateNewsItem), ItemCache.create(relateNewsItem2), hashMap, null);
        }
    }

    public void load(BaseCache<T, ?> baseCache, boolean z, long j) {
        if (beforePreloadCheck(baseCache)) {
            this.mPreloaders.get(baseCache.getDataClass()).hasCache(baseCache, z, j);
        } else {
            // When preloading is off, the caller is still answered, with null.
            baseCache.onResult(null);
        }
    }

    public void addPreloadedContent(List<T> list) {
        ArrayList arrayList = new ArrayList();
        for (T t : list) {
            if (t.valid()) {
                BaseCache cache;
                if (t instanceof SimpleNewsDetail) {
                    SimpleNewsDetail detail = (SimpleNewsDetail) t;
                    // Content added here is tagged with bPreload "2". Types other than
                    // SimpleNewsDetail and FullNewsDetail are skipped.
                    detail.bPreload = "2";
                    cache = new SimpleNewsCache(new Item(detail.id));
                } else {
                    if (!(t instanceof FullNewsDetail)) {
                        continue;
                    }
                    FullNewsDetail detail = (FullNewsDetail) t;
                    detail.mDetail.bPreload = "2";
                    cache = new FullNewsCache(detail.mItem.id);
                }
                cache.content = t;
                arrayList.add(cache);
            }
        }
        saveToCache(arrayList);
    }

    public void preloadViola(List<String> list, String str, ResultCallback2<List<T>> resultCallback2) {
        if (list != null && list.size() > 0) {
            // The first and last ids form the window.
            preloadFullNews(list, list.get(0), list.get(list.size() - 1), "viola", str, resultCallback2);
        }
    }

    public void preloadFullNews(List<String> list, String str, String str2, String str3, String str4, ResultCallback2<List<T>> resultCallback2) {
        // The check uses a cache with a null id, so only its preload limit and the global settings
        // count.
        if (beforePreloadCheck(new FullNewsCache(null))) {
            HashMap hashMap = new HashMap();
            hashMap.put("newFrom", str3);
            hashMap.put("chlid", str4);
            hashMap.put("fullnews", "1");
            schedulePreload(FullNewsCache.fromIds(list), new FullNewsCache(str), new FullNewsCache(str2), hashMap, resultCallback2);
        }
    }

    public void preloadItems(List<Item> list, List<Item> list2, String str) {
        // list is the window and list2 the full list. Both ends must be found in list2 in order.
        if (isPreloadEnabled() && list2 != null && list.size() > 0) {
            Item item = list.get(0);
            Item item2 = list.get(list.size() - 1);
            int indexOf = list2.indexOf(item);
            int indexOf2 = list2.indexOf(item2);
            if (indexOf != -1 && indexOf2 != -1 && indexOf2 >= indexOf) {
                HashMap hashMap = new HashMap();
                hashMap.put("chlid", str);
                schedulePreload(ItemCache.createAll(list2), ItemCache.create(item), ItemCache.create(item2), hashMap, null);
            }
        }
    }

    public void requestPreloadContent(final List<BaseCache> list, Map<String, String> map, ResultCallback2<List<T>> resultCallback2) {
        // Marked loading before sending, so a later schedulePreload skips these keys while the
        // request is in flight.
        markLoading(list);
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String str) {
                // The response is parsed as the first item's data class, so every item in one
                // request must share that class.
                return NewsDetailLoader.getInstance().parsePreloadData(str, ((BaseCache) list.get(0)).getDataClass());
            }
        };
        request.setUrl(ApiConfig.apiHost + "getPreNewsContent");
        JSONArray jSONArray = new JSONArray();
        for (BaseCache baseCache : list) {
            JSONObject jSONObject = new JSONObject();
            try {
                baseCache.fillJson(jSONObject);
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.addUrlParams(map);
        request.addUrlParams("data", jSONArray.toString());
        request.sort = "POST";
        // The response is parsed off the UI thread.
        request.isDataProcessOnUIThread = false;
        PreloadRequestInfo preloadRequestInfo = new PreloadRequestInfo();
        preloadRequestInfo.items = list;
        preloadRequestInfo.callback = resultCallback2;
        request.extraInfo = preloadRequestInfo;
        ThreadPoolHelper.startHttpTask(request, this);
    }

    public boolean isPreloadEnabled() {
        return beforePreloadCheck((BaseCache) null);
    }

    public boolean needsPreload(BaseCache baseCache) {
        // Only state 1 triggers a request. Loading, cached and failed keys are skipped.
        return getPreloadState(baseCache) == 1;
    }
}
