/*
 * Picks which news items around the visible part of a feed, a related list or a list of ids still
 * need their content, fetches that content in batches from the preload endpoint, and stores it in
 * one cache manager per content class. The public entry points build an ordered list of cache keys
 * plus a first/last window and pass them to schedulePreload, which runs the selection on one
 * lazily started background thread. requestPreloadContent marks the chosen keys as loading and
 * sends a form request with this object as listener. The HTTP callbacks then update the shared
 * mPreloadStates map and save results through saveToCache. A remote switch and a server-supplied
 * pause, checked in beforePreloadCheck, gate most entry points.
 */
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

public class PagePreloadController<T extends PreloadItem> implements HttpRecvListener {
    /**
     * Lazily creates the one instance returned by getInstance; the constructor is private, so this
     * is the only way to obtain the controller.
     */
    private static final SingletonHolder<PagePreloadController> sHolder = new SingletonHolder<PagePreloadController>() {
        @Override
        protected PagePreloadController create() {
            return new PagePreloadController();
        }
    };
    /**
     * Read once when the class loads. Used as the batch size to reach after passing the last
     * visible item, and as the count of leading rows used for the fallback window end.
     */
    public static final int batchPreContentNum = DetailRemoteConfig2Holder.load(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).getBatchPreContentNum();
    /**
     * Volatile because logLazy reads it again on pool threads.
     */
    public static volatile boolean sDebugEnabled = DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().showPageFrom();
    /**
     * Wall-clock milliseconds before which preloads using the default limit are refused; it is
     * reset after every successful response.
     */
    private long mPreloadBlockedUntil;
    /**
     * mWorkerHandler is assigned before the volatile mWorkerThread write, so any thread that sees
     * a non-null mWorkerThread also sees the handler.
     */
    private Handler mWorkerHandler;
    private volatile HandlerThread mWorkerThread;
    /**
     * Receives each visible window on the worker thread and is signalled after each successful
     * response.
     */
    public final PreloadScheduler mCache;
    // Per cache key: 1 = needs preload, 2 = loading, 3 = cached, 4 = failed
    public Map<String, Integer> mPreloadStates = new ConcurrentHashMap();
    /**
     * One CacheManager per content class, keyed by the value that BaseCache.getDataClass returns.
     */
    public Map<Class<? extends PreloadItem>, CacheManager<T>> mPreloaders = new ConcurrentHashMap(1);

    /**
     * Attached to each request as extraInfo, so the HTTP callbacks know which caches and which
     * callback belonged to it.
     */
    private class PreloadRequestInfo {

        public ResultCallback2<List<T>> callback;

        public List<BaseCache> items;

        private PreloadRequestInfo() {
        }

        /**
         * Builds a new set on each call, so onHttpRecvOK can remove keys from it without touching
         * items.
         */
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

    /**
     * States 1, 2 and 4 are returned as stored. A missing or cached (3) state is checked again
     * against the manager, so an entry no longer held falls back to 1. Example: the key is stored
     * as 3 but hasCache returns false, so 1 is written and needsPreload returns true. The state is
     * written only when it changes.
     */
    private synchronized int getPreloadState(BaseCache baseCache) {
        Integer state;
        state = this.mPreloadStates.get(baseCache.getKey());
        if (state == null || state.intValue() == 3) {
            int derivedState = this.mPreloaders.get(baseCache.getDataClass()).hasCache(baseCache, false, 0L) ? 3 : 1;
            if (state == null || state.intValue() != derivedState) {
                setState(baseCache.getKey(), derivedState);
            }
            state = Integer.valueOf(derivedState);
        }
        return state.intValue();
    }

    public static PagePreloadController getInstance() {
        return sHolder.get();
    }

    /**
     * Negative values count as zero. Example: 30 blocks default-limit preloads until now + 30000
     * ms.
     */
    private void setPreloadInterval(long seconds) {
        this.mPreloadBlockedUntil = System.currentTimeMillis() + (Math.max(0L, seconds) * 1000);
    }

    /**
     * Nested items are appended directly after their parent, at most 7 of them. The order matters
     * because the worker scans caches in list order.
     */
    private void addSpecialListItems(Item item, List<BaseCache> list) {
        Item[] specialListItems = item.getSpecialListItems();
        if (specialListItems.length > 0 && (item.newsAutoPopUp == 1 || item.hotNewsJumpAction != 1)) {
            for (int i = 0; i < Math.min(specialListItems.length, 7); i++) {
                list.add(ItemCache.create(specialListItems[i]));
            }
        }
    }

    /**
     * The message is built on a pool thread, and only if sDebugEnabled is still set when the task
     * runs. The outer check skips creating the task in non-debuggable builds with debugging off.
     */
    static void logLazy(final LazyMessage<String> lazyMessage) {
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

    /**
     * Posted to the main thread because a toast has to be shown from it.
     */
    public static void showDebugToast(final String message) {
        if (sDebugEnabled) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showPlain(message);
                }
            });
        }
    }

    /**
     * Clears the whole map once it reaches 1000 entries. Cleared keys read as missing, so
     * getPreloadState rebuilds their state from the cache managers.
     */
    private synchronized void setState(String key, int state) {
        if (this.mPreloadStates.size() >= 1000) {
            this.mPreloadStates.clear();
        }
        this.mPreloadStates.put(key, Integer.valueOf(state));
    }

    /**
     * Does nothing unless first and last are both found in caches by equals and first does not
     * come after last. Only the most recently posted window is processed.
     */
    private void schedulePreload(final List<BaseCache> caches, final BaseCache first, final BaseCache last, final Map<String, String> params, final ResultCallback2<List<T>> resultCallback2) {
        logLazy(new LazyMessage<String>() {
            @Override
            public String get() {
                return "collectPreloadItems: " + first + " " + last + " " + params + " " + Thread.currentThread().getName() + " " + caches;
            }
        });
        if (caches.size() > 0 && first != null) {
            final int firstIndex = caches.indexOf(first);
            if (firstIndex >= 0 && last != null) {
                final int lastIndex = caches.indexOf(last);
                if (lastIndex >= 0 && firstIndex <= lastIndex) {
                    // Double-checked creation of the single worker thread and its handler.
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
                        // Drops any window posted earlier that has not started yet, so fast
                        // scrolling only handles the latest one.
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
                                // Passes a subList view that covers exactly the visible window,
                                // first through last inclusive.
                                PagePreloadController.this.mCache.collectPreloadItems(caches.subList(firstIndex, lastIndex + 1));
                                final ArrayList batch = new ArrayList();
                                boolean passedLast = false;
                                // Collects valid caches that need preload, starting at the first
                                // visible entry, with a cap of 20. If nothing has been collected
                                // by the time last is reached, the scan stops. Otherwise it
                                // continues past last until the batch holds exactly
                                // batchPreContentNum entries. Example: with batchPreContentNum 5
                                // and two eligible items inside the window, three more are taken
                                // after last. A batch that is already larger than 5 at last keeps
                                // growing until 20 or the end of the list, because the stop test
                                // is an equality.
                                for (int i = firstIndex; batch.size() < 20 && i < caches.size(); i++) {
                                    BaseCache baseCache = (BaseCache) caches.get(i);
                                    if (baseCache.isValid() && PagePreloadController.this.needsPreload(baseCache)) {
                                        batch.add(baseCache);
                                    }
                                    if (last.equals(baseCache)) {
                                        if (batch.size() == 0) {
                                            break;
                                        }
                                        passedLast = true;
                                    }
                                    if (passedLast && batch.size() == PagePreloadController.batchPreContentNum) {
                                        break;
                                    }
                                }
                                PagePreloadController.logLazy(new LazyMessage<String>() {
                                    @Override
                                    public String get() {
                                        return "before load: " + PagePreloadController.this.mPreloadStates + " " + PagePreloadController.this.mPreloaders + " " + batch;
                                    }
                                });
                                // No request is sent when nothing needs preload.
                                if (batch.size() > 0) {
                                    PagePreloadController.this.requestPreloadContent(batch, params, resultCallback2);
                                }
                                PagePreloadController.log("post run in worker thread end: ");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Synchronized with setState and getPreloadState so that a state check and a state write do
     * not interleave.
     */
    private synchronized void markState(final Set<String> keys, int state) {
        for (String key : keys) {
            this.mPreloadStates.put(key, Integer.valueOf(state));
        }
        logLazy(new LazyMessage<String>() {
            @Override
            public String get() {
                return "markState: " + keys + " " + PagePreloadController.this.mPreloadStates;
            }
        });
    }

    public static void log(final String message) {
        logLazy(new LazyMessage() {
            @Override
            public Object get() {
                return message;
            }
        });
    }

    /**
     * Groups caches by data class so each manager receives a single preload call holding only its
     * own type. A manager must be registered for every class that appears.
     */
    private void saveToCache(List<BaseCache<T, ?>> list) {
        HashMap hashMap = new HashMap();
        for (BaseCache<T, ?> baseCache : list) {
            List group = (List) hashMap.get(baseCache.getDataClass());
            if (group == null) {
                group = new ArrayList();
                hashMap.put(baseCache.getDataClass(), group);
            }
            group.add(baseCache);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            this.mPreloaders.get(entry.getKey()).preload((List) entry.getValue());
        }
    }

    /**
     * The per-cache limit decides first: 1 always allows and 2 always refuses. Any other value,
     * including 0 for a null cache, allows only when contentPreLoad is 1 and the pause has
     * expired. Example: contentPreLoad 1 with mPreloadBlockedUntil in the future gives false.
     */
    private boolean beforePreloadCheck(BaseCache baseCache) {
        boolean allowed = false;
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        switch (baseCache == null ? 0 : baseCache.getPreloadLimit()) {
            case 1:
                allowed = true;
                break;
            case 2:
                allowed = false;
                break;
            default:
                if (remoteConfig != null && remoteConfig.getContentPreLoad() == 1 && System.currentTimeMillis() > this.mPreloadBlockedUntil) {
                    allowed = true;
                    break;
                } else {
                    allowed = false;
                    break;
                }
        }
        log("beforePreloadCheck: " + (remoteConfig != null ? remoteConfig.getContentPreLoad() : 0) + " " + allowed);
        return allowed;
    }

    /**
     * State 2 makes needsPreload return false, so a later window will not request these keys again
     * while they are in flight.
     */
    private void markLoading(List<BaseCache> list) {
        HashSet hashSet = new HashSet();
        for (BaseCache baseCache : list) {
            hashSet.add(baseCache.getKey());
        }
        markState(hashSet, 2);
    }

    /**
     * Cancelled keys go back to 1 and can be selected again.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
        markState(((PreloadRequestInfo) signedRequest.extraInfo).getKeys(), 1);
    }

    /**
     * State 4 is returned as stored by getPreloadState, so failed keys are not retried by the
     * worker.
     */
    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
        log("onHttpRecvError: " + httpCode + " " + message);
        markState(((PreloadRequestInfo) signedRequest.extraInfo).getKeys(), 4);
    }

    /**
     * Matches returned items to requested caches by cache key. Matched keys become 3, and
     * requested keys missing from the response become 4. When nothing matches, the whole batch is
     * handled as an error and every key becomes 4. In both cases the server's intervalTime resets
     * the pause.
     */
    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
        log("onHttpRecvOK: " + result);
        PreloadRequestInfo preloadRequestInfo = (PreloadRequestInfo) signedRequest.extraInfo;
        Set<String> failedKeys = preloadRequestInfo.getKeys();
        HashSet loadedKeys = new HashSet();
        PreloadData preloadData = (PreloadData) result;
        HashMap requested = new HashMap();
        for (BaseCache baseCache : preloadRequestInfo.items) {
            requested.put(baseCache.getKey(), baseCache);
        }
        ArrayList loaded = new ArrayList();
        ArrayList contents = new ArrayList();
        Iterator it = preloadData.data.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PreloadItem preloadItem = (PreloadItem) it.next();
            if (preloadItem.valid()) {
                BaseCache requestedCache = (BaseCache) requested.get(preloadItem.getCacheKey());
                // The returned item's class must equal the requested data class exactly. A key
                // match with another class is reported and skipped, so that key ends up failed.
                if (requestedCache != null && requestedCache.getDataClass() == preloadItem.getClass()) {
                    requestedCache.content = preloadItem;
                    loadedKeys.add(requestedCache.getKey());
                    failedKeys.remove(requestedCache.getKey());
                    loaded.add(requestedCache);
                    contents.add(requestedCache.content);
                } else if (requestedCache != null) {
                    CrashReporter.getInstance().reportException(new Exception("fake exception for debug: " + requestedCache));
                }
            }
        }
        if (loaded.size() > 0) {
            saveToCache(loaded);
            markState(loadedKeys, 3);
            markState(failedKeys, 4);
            // The callback receives only the contents that matched, in response order.
            if (preloadRequestInfo.callback != null) {
                preloadRequestInfo.callback.onResult(contents);
            }
            this.mCache.notifySignal("onHttpRecvOK");
        } else {
            onHttpRecvError(signedRequest, HttpCode.ERROR_SERVICE_ACCESS, "none valid data found!");
        }
        setPreloadInterval(preloadData.intervalTime);
    }

    /**
     * Works only for a ListView whose HeaderViewListAdapter wraps one of the two known adapters.
     * Visible positions are shifted by the header count so they index the data list. Non-Item
     * entries are skipped but still advance i, so positions stay aligned. If the first visible row
     * is not an Item, index 0 is used instead. If the last visible row is not an Item, the last
     * Item among the first batchPreContentNum rows is used.
     */
    public void preloadFromListView(final AbsListView absListView, final String chlid) {
        if (isPreloadEnabled()) {
            ListAdapter adapter = absListView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                ListAdapter wrappedAdapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                // dataList is non-null only when the view is a ListView, and the ListView casts
                // below rely on that.
                List dataList = absListView instanceof ListView ? wrappedAdapter instanceof CombinedFeedAdapter ? ((CombinedFeedAdapter) wrappedAdapter).getTypedDataList() : wrappedAdapter instanceof AbstractVoteListAdapter ? ((AbstractVoteListAdapter) wrappedAdapter).getDataList() : null : null;
                if (dataList != null) {
                    int firstVisiblePosition = absListView.getFirstVisiblePosition() - ((ListView) absListView).getHeaderViewsCount();
                    int lastVisiblePosition = absListView.getLastVisiblePosition() - ((ListView) absListView).getHeaderViewsCount();
                    ArrayList caches = new ArrayList();
                    Item lastInBatch = null;
                    Item firstVisible = null;
                    Item lastVisible = null;
                    Item firstItem = null;
                    int i = 0;
                    while (i < dataList.size()) {
                        Object entry = dataList.get(i);
                        if (entry instanceof Item) {
                            Item current = (Item) entry;
                            // Nested items are added right after their parent, so caches can hold
                            // more entries than dataList.
                            caches.add(ItemCache.create(current));
                            addSpecialListItems(current, caches);
                            if (i == firstVisiblePosition) {
                                firstVisible = current;
                            }
                            if (i == lastVisiblePosition) {
                                lastVisible = current;
                            }
                            if (i == 0) {
                                firstItem = current;
                            }
                            if (i <= batchPreContentNum - 1) {
                                lastInBatch = current;
                            }
                        }
                        i++;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("chlid", chlid);
                    schedulePreload(caches, ItemCache.create(firstVisible == null ? firstItem : firstVisible), ItemCache.create(lastVisible == null ? lastInBatch : lastVisible), hashMap, null);
                }
            }
        }
    }

    /**
     * Uses the whole related list as the scan range, with the given first and last items as the
     * window.
     */
    public void preloadRelated(CascadeDataSource cascadeDataSource, RelateNewsItem first, RelateNewsItem last, String chlid) {
        List<Item> items;
        if (isPreloadEnabled() && (cascadeDataSource instanceof RelatedAdapter) && (items = ((RelatedAdapter) cascadeDataSource).getDataList()) != null && first != null && last != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("chlid", chlid);
            schedulePreload(ItemCache.createAll(items), ItemCache.create(first), ItemCache.create(last), hashMap, null);
        }
    }

    /**
     * If the check passes, the manager's hasCache is called with the caller's sync flag and
     * maximum age, and its boolean result is not used here. If the check fails, the cache receives
     * a null result at once.
     */
    public void load(BaseCache<T, ?> baseCache, boolean sync, long maxAgeSeconds) {
        if (beforePreloadCheck(baseCache)) {
            this.mPreloaders.get(baseCache.getDataClass()).hasCache(baseCache, sync, maxAgeSeconds);
        } else {
            baseCache.onResult(null);
        }
    }

    /**
     * Stores content that was obtained elsewhere. Only valid SimpleNewsDetail and FullNewsDetail
     * items are kept; each is marked with bPreload "2" and wrapped in a cache keyed by its id.
     * mPreloadStates is not touched, so getPreloadState later finds the entries through the
     * manager and reports 3.
     */
    public void addPreloadedContent(List<T> list) {
        ArrayList arrayList = new ArrayList();
        for (T t : list) {
            if (t.valid()) {
                BaseCache cache;
                if (t instanceof SimpleNewsDetail) {
                    SimpleNewsDetail detail = (SimpleNewsDetail) t;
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

    /**
     * The whole id list is the window, from its first id to its last.
     */
    public void preloadViola(List<String> ids, String chlid, ResultCallback2<List<T>> resultCallback2) {
        if (ids != null && ids.size() > 0) {
            preloadFullNews(ids, ids.get(0), ids.get(ids.size() - 1), "viola", chlid, resultCallback2);
        }
    }

    /**
     * The gate uses a FullNewsCache with a null id, so that cache's preload limit decides. The
     * request carries fullnews=1 along with the caller's origin and channel, and the callback is
     * passed on to onHttpRecvOK.
     */
    public void preloadFullNews(List<String> ids, String firstId, String lastId, String newFrom, String chlid, ResultCallback2<List<T>> resultCallback2) {
        if (beforePreloadCheck(new FullNewsCache(null))) {
            HashMap hashMap = new HashMap();
            hashMap.put("newFrom", newFrom);
            hashMap.put("chlid", chlid);
            hashMap.put("fullnews", "1");
            schedulePreload(FullNewsCache.fromIds(ids), new FullNewsCache(firstId), new FullNewsCache(lastId), hashMap, resultCallback2);
        }
    }

    public void preloadItems(List<Item> window, List<Item> allItems, String chlid) {
        // Both ends of the window must be found in allItems, in order.
        if (isPreloadEnabled() && allItems != null && window.size() > 0) {
            Item first = window.get(0);
            Item last = window.get(window.size() - 1);
            int firstIndex = allItems.indexOf(first);
            int lastIndex = allItems.indexOf(last);
            if (firstIndex != -1 && lastIndex != -1 && lastIndex >= firstIndex) {
                HashMap hashMap = new HashMap();
                hashMap.put("chlid", chlid);
                schedulePreload(ItemCache.createAll(allItems), ItemCache.create(first), ItemCache.create(last), hashMap, null);
            }
        }
    }

    /**
     * Marks the batch as loading before sending, so a window scheduled meanwhile skips these keys.
     * The parser uses the data class of the first cache for the whole response. A cache whose
     * fillJson throws is left out of the data but stays in the request info, so its key ends as
     * failed if the response lacks it.
     */
    public void requestPreloadContent(final List<BaseCache> list, Map<String, String> map, ResultCallback2<List<T>> resultCallback2) {
        markLoading(list);
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) {
                return NewsDetailLoader.getInstance().parsePreloadData(json, ((BaseCache) list.get(0)).getDataClass());
            }
        };
        // The batch is sent as one JSON array in the "data" parameter of a POST, and the response
        // is parsed off the UI thread.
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
        request.isDataProcessOnUIThread = false;
        PreloadRequestInfo preloadRequestInfo = new PreloadRequestInfo();
        preloadRequestInfo.items = list;
        preloadRequestInfo.callback = resultCallback2;
        request.extraInfo = preloadRequestInfo;
        ThreadPoolHelper.startHttpTask(request, this);
    }

    /**
     * With a null cache the limit counts as 0, so only the remote switch and the pause decide.
     */
    public boolean isPreloadEnabled() {
        return beforePreloadCheck((BaseCache) null);
    }

    /**
     * True only for state 1; keys that are loading, cached or failed are skipped.
     */
    public boolean needsPreload(BaseCache baseCache) {
        return getPreloadState(baseCache) == 1;
    }
}
