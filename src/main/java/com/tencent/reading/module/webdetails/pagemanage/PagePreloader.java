/*
 * Prefetches article details for list rows on screen, so that opening them can use a saved cache.
 * A scroll callback turns the visible rows into an adapter index range. A background task then
 * picks items in that range whose article type opens NewsDetailActivity or ImageDetailActivity,
 * that have no cache yet and whose id was not requested before, and loadFromServer sends one
 * request for each. Each request is tagged with its item id, which is also the key of its pending
 * NewsDetailCache in mCacheMap; the success callback saves the detail into that cache, and every
 * callback removes the entry.
 */
package com.tencent.reading.module.webdetails.pagemanage;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.reading.activity.ActivityMapper;
import com.tencent.reading.api.AppHttpClient;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.debughelper.DebugConfigManager;
import com.tencent.reading.imagedetail.ImageDetailActivity;
import com.tencent.reading.kkvideo.videotab.PlayerPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.channels.util.ChannelDataStore;
import com.tencent.reading.system.NetStatus;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.ui.NewsDetailActivity;
import com.tencent.reading.ui.adapter.ItemListAdapter;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.monitor.PreloadMonitor;
import com.tencent.renews.network.http.core.DataRequest;
import com.tencent.renews.network.http.core.HttpCallback;
import com.tencent.renews.network.http.model.HttpCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public enum PagePreloader implements HttpCallback {
    SHARED;
    
    private static final int INIT_LAST_ITEM_COUNT = 5;
    public static final String TAG = "PagePreloader";
    /**
     * Written by the debug-only background task in the static block; volatile makes that write
     * visible to other threads.
     */
    public static volatile boolean bDebugShowPageFrom = false;
    private PlayerPreloadManager mPlayerPreLoadMananger;
    /**
     * Pending requests keyed by item id, written by the background task and removed by the HTTP
     * callbacks, so a concurrent map is used.
     */
    private ConcurrentHashMap<String, NewsDetailCache> mCacheMap = new ConcurrentHashMap<>();
    /**
     * Ids that were already requested. The set is only ever added to, inside synchronized(this),
     * and never cleared, so each id is fetched at most once for the life of the singleton.
     */
    private volatile HashSet<String> mItemIdSet = new HashSet();

    static {
        if (DisplayUtils.isDebugMode()) {
            HttpRequestManager.execute(new NamedRunnable("PagePreloader_getPagePreview") {
                @Override
                public void run() {
                    PagePreloader.bDebugShowPageFrom = DebugConfigManager.getConfig().isEnablePagePreview();
                }
            }, 3);
        }
    }

    public void onScrollStateChanged(AbsListView absListView, String channel) {
        if (absListView instanceof ListView) {
            ListView listView = (ListView) absListView;
            // Adapter positions do not count header rows, so the header count is subtracted, and
            // the end is computed before the start is clamped. Example: first visible 3, 2 headers
            // and 6 children give the range [1, 7); first visible 0 with the same values gives -2,
            // so the end is 4 and the start is clamped to 0.
            int firstVisiblePosition = absListView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
            int childCount = firstVisiblePosition + absListView.getChildCount();
            if (firstVisiblePosition <= 0) {
                firstVisiblePosition = 0;
            }
            if (childCount <= 0) {
                // When nothing is laid out, the range falls back to the first five rows.
                childCount = 5;
            }
            getItemsAndSendMsg(channel, absListView, firstVisiblePosition, childCount);
        }
    }

    private void getItemsAndSendMsg(final String channel, final AbsListView absListView, final int startIndex, final int endIndex) {
        // Nothing is prefetched without a network, and only a HeaderViewListAdapter gets
        // unwrapped; other adapters are ignored.
        if (NetStatus.isAvailable()) {
            if (absListView instanceof ListView) {
                ListAdapter adapter = absListView.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    final ListAdapter wrappedAdapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                    HttpRequestManager.execute(new NamedRunnable("PagePreloader_getItemsAndSendMsg") {
                        @Override
                        public void run() {
                            try {
                                List cachedDataList;
                                if (wrappedAdapter instanceof ItemListAdapter) {
                                    cachedDataList = ((ItemListAdapter) wrappedAdapter).getDataList();
                                } else {
                                    int count = wrappedAdapter.getCount();
                                    cachedDataList = new ArrayList();
                                    for (int i = 0; i < count; i++) {
                                        Object item = wrappedAdapter.getItem(i);
                                        if (item instanceof Item) {
                                            cachedDataList.add((Item) item);
                                        } else {
                                            // Entries that are not an Item become placeholders
                                            // with a null id, so list positions still match
                                            // adapter indices; the null id makes the loop below
                                            // skip them.
                                            Item item2 = new Item();
                                            item2.id = null;
                                            cachedDataList.add(item2);
                                        }
                                    }
                                }
                                if (cachedDataList != null && cachedDataList.size() > 0) {
                                    // The lock makes the contains-then-add on mItemIdSet atomic
                                    // when scans from overlapping scroll events run at the same
                                    // time.
                                    synchronized (PagePreloader.this) {
                                        for (int position = startIndex; position < endIndex && position < cachedDataList.size(); position++) {
                                            Item item3 = (Item) cachedDataList.get(position);
                                            if (!(item3 == null || item3.id == null || PagePreloader.this.mItemIdSet == null || PagePreloader.this.mItemIdSet.contains(item3.id))) {
                                                Class activityClass = ActivityMapper.getActivityClass(item3.articletype);
                                                if ((NewsDetailActivity.class == activityClass || ImageDetailActivity.class == activityClass) && !new NewsDetailCache(item3).hasCache()) {
                                                    // The id is marked before the request is sent, so a
                                                    // failed or cancelled request is not retried for the
                                                    // same id.
                                                    PagePreloader.this.mItemIdSet.add(item3.id);
                                                    PagePreloader.this.loadFromServer(channel, item3, position);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception is printed and swallowed, so one bad item ends that
                                // scan without reaching the executor.
                                e.printStackTrace();
                            }
                        }
                    }, 3);
                }
            }
        }
    }

    private void loadFromServer(String channel, Item item, int i) {
        if (item != null) {
            String chlid;
            // An empty channel argument falls back to the item's own channel id; otherwise the
            // channel name is resolved through ChannelDataStore.
            if (TextUtils.isEmpty(channel)) {
                chlid = item.getChlid();
            } else {
                chlid = ChannelDataStore.resolveChannelId(channel);
            }
            String position = String.valueOf(i);
            NewsDetailCache detailCache = new NewsDetailCache(item);
            DataRequest request = AppHttpClient.getInstance().createNewsDetailRequest(item.getId(), item.getExpid(), chlid, detailCache.getDetailType(), item.getAlg_version(), item.getSeq_no(), item, position, null);
            // Details of type rss also carry the algorithm version, the sequence number and the
            // channel as URL parameters.
            if ("rss".equals(detailCache.getDetailType())) {
                request.addUrlParam("alg_version", item.getAlg_version());
                request.addUrlParam("seq_no", item.getSeq_no());
                request.addUrlParam("chlid", chlid);
            }
            request.setCacheable(false);
            PreloadMonitor.getInstance().recordPreload();
            // The item id tag is how the callbacks find the matching NewsDetailCache; the map
            // entry is put before the request is sent, so even a fast response finds it.
            request.setTag((Object) item.id);
            request.setCacheable(false);
            this.mCacheMap.put(item.id, detailCache);
            HttpRequestManager.sendRequest(request, this);
        }
    }

    @Override
    public void onHttpRecvOK(DataRequest dataRequest, Object obj) {
        SimpleNewsDetail simpleNewsDetail = (SimpleNewsDetail) obj;
        if (dataRequest != null && dataRequest.getTag() != null && this.mCacheMap != null) {
            String str = (String) dataRequest.getTag();
            if (str != null) {
                NewsDetailCache detailCache = this.mCacheMap.get(str);
                if (detailCache != null) {
                    // bPreload is set to "1" so that the saved detail is marked as prefetched
                    // before save writes the cache.
                    simpleNewsDetail.bPreload = "1";
                    detailCache.setDetail(simpleNewsDetail);
                    detailCache.save();
                }
                // The entry is removed even when no cache was found, so the map holds only
                // requests still in flight.
                this.mCacheMap.remove(dataRequest.getTag());
            }
        }
    }

    @Override
    public void onHttpRecvError(DataRequest dataRequest, HttpCode httpCode, String str) {
        if (dataRequest != null && dataRequest.getTag() != null && this.mCacheMap != null) {
            // A failure only drops the pending entry; nothing is cached, and the id stays in
            // mItemIdSet.
            this.mCacheMap.remove(dataRequest.getTag());
        }
    }

    @Override
    public void onHttpRecvCancelled(DataRequest dataRequest) {
        if (dataRequest != null && dataRequest.getTag() != null && this.mCacheMap != null) {
            this.mCacheMap.remove(dataRequest.getTag());
        }
    }
}
