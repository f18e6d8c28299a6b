/*
 * Keeps one feed channel's ordered list of article ids in memory, in two parcel files on disk and
 * in a shared local item table, and turns those ids and network results into result wrappers. The
 * constructor starts reading the first-screen parcel file on a pool thread, so readers must cope
 * with cache still being null. The idMap mirrors the cached ids for de-duplication and for copying
 * counters onto items. Every cached read packs its arguments into a ChannelLoadRequest and hands
 * it to the current ChannelLoadStrategy under the instance monitor. Per-tag PageIndex records hold
 * read positions that shift as ids are added or removed. Saves write the index files on the
 * caller's thread and item rows on a pool thread.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.cache.FlagCache;
import com.tencent.reading.cache.ListItemCache;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.FixedPosItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.LiveTopTag;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.VexprItem;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.model.pojo.rss.RssSpecializeListInfo;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rss.ArticleTypeFilter;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimes;
import com.tencent.reading.rss.event.IndexedStringEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.model.ItemConverter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Subclasses supply the network merge, the indexed read, parcel application and the validity
 * rules; this base class holds the storage, index bookkeeping and item decoration shared by them.
 */
public abstract class BaseListItemsCache {
    /**
     * Starts as a FileCheckLoader bound to this instance; setReadDelegate can swap it, and every
     * readDataPublic call goes through whichever strategy is set.
     */
    private ChannelLoadStrategy readDelegate = new FileCheckLoader(this);

    /**
     * Ordered id list for the channel; when null, the methods here treat the channel as having no
     * cached ids and return null, zero or false.
     */
    protected ChannelIdCache cache;

    protected Channel channel;

    /**
     * Shared item table, set lazily by initLocalStore; the pool tasks check it for null, but
     * clearStorage2, updateItem and removeSubItem use it directly.
     */
    protected ListItemCache localStore;
    /**
     * Guards only the one-time setup in initLocalStore; reads and clears synchronize on the
     * instance itself instead.
     */
    private Object lock = new Object();
    protected String channelUrl = "";
    /**
     * Id-to-ChannelId view of the cached list; mergeIds, applyCachedIds, applyFocusTags and
     * applyExpressionInfo lock on it while reading or rebuilding it.
     */
    protected final ConcurrentHashMap<String, ChannelId> idMap = new ConcurrentHashMap<>();
    /**
     * Read once per process from resources and shared by every channel; it is the first-screen
     * read size, the split point in mergeWithFirstParcel, and loadSecondScreen reads 20 minus this
     * value.
     */
    public static int firstScreenSize = AppGlobals.getApplication().getResources().getInteger(R.integer.rss_limit);

    protected final int maxCacheSize = 10000;
    public boolean needRefresh = false;
    /**
     * One PageIndex per caller tag, created on first access by the getters and update methods; an
     * empty or null tag passed to resetIndex or updateIndex clears every entry.
     */
    protected HashMap<String, PageIndex> pageIndexMap = new HashMap<>();
    /**
     * Both index files sit in the "ids" folder under the rss directory, named from channelUrl with
     * a "_first" or "_other" suffix.
     */
    protected File firstFile = null;
    protected File otherFile = null;
    /**
     * Set to true after the first load attempt, whether it succeeded or not, so each file is read
     * from disk at most once per instance.
     */
    boolean firstFileLoaded = false;
    boolean secondFileLoaded = false;
    /**
     * Static, so every channel cache shares one list; loadDislikedIds replaces it wholesale.
     */
    protected static List<String> dislikedIds = new ArrayList<>();

    /**
     * Read positions for one tag, as indexes into the cached id list: forward reads start at
     * bottomIndex and backward reads at topIndex. An indexState of 1 lets updatePageIndex shift
     * the positions and lets loadIfNeeded reload files; 0 leaves them alone.
     */
    public static class PageIndex {
        public volatile int topIndex = 0;
        public volatile int bottomIndex = 0;
        public int indexState = 0;
        public volatile boolean hasGetFirstScreenData = false;
        public volatile boolean hasGetSecondScreenData = false;
    }

    /**
     * Merges a network response into the cache and builds the wrapper that the caller shows.
     */
    public abstract ChannelListResultWrapper onNetworkResult(ChannelId[] channelIdArr, Item[] itemArr, RssChangeInfo rssChangeInfo, String tag, ListItemData listItemData, boolean flag);

    /**
     * Reads count cached items starting at startIndex in the given direction; readData calls it
     * only once the cache exists and startIndex is in range.
     */
    protected abstract ChannelListResultWrapper readDataImpl(int startIndex, boolean isForward, int count, ArrayList<String> idList, ChannelFetchType channelFetchType, boolean needUpdateIndex, String tag);

    /**
     * Receives each parcel decoded by loadCacheFile, with its type already set to 1, 2 or 0.
     */
    protected abstract void applyParcel(ChannelIdCache.CacheParcel cacheParcel, String tag);

    public abstract ChannelListResultWrapper fetchListData(int start, int count, RssItemsByLoadMore rssItemsByLoadMore, int type, List<String> idList, String tag, boolean flag);

    /**
     * Checked for each index in mergeIds; the first false stops the loop, so it limits how many
     * incoming ids are kept.
     */
    protected abstract boolean hasEnoughItems(int index);

    /**
     * Given whether an item's chlid and title are empty; isItemValid rejects the item when this
     * returns true.
     */
    protected abstract boolean isCacheValid(boolean chlidEmpty, boolean titleEmpty);

    /**
     * Returns before the first file is read, because loadFirstFile runs on a pool task; the second
     * file is read only later, through loadSecondFile or loadIfNeeded.
     */
    public BaseListItemsCache(String url, Channel channel, final String tag) {
        this.readDelegate = new FileCheckLoader(this);
        this.channelUrl = url;
        this.channel = channel;
        this.firstFile = new File(getIdFilePath(this.channelUrl + "_first"));
        this.otherFile = new File(getIdFilePath(this.channelUrl + "_other"));
        ThreadPoolHelper.execute(new NamedTask("init_cache_load_file") {
            @Override
            public void run() {
                BaseListItemsCache.this.loadFirstFile(tag);
            }
        }, 14);
        loadDislikedIds();
    }

    /**
     * Runs its body once per instance. If the first index file is missing, any rows already in the
     * table cannot be matched to ids, so the table is dropped before resetTable recreates it; a
     * failing drop is only printed, and the reset still runs.
     */
    public void initLocalStore() {
        synchronized (this.lock) {
            if (this.localStore == null) {
                this.localStore = ListItemCache.getInstance();
                try {
                    if (!this.firstFile.exists()) {
                        this.localStore.dropTable(this.channelUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.localStore.resetTable(this.channelUrl);
            }
        }
    }

    /**
     * Creates and stores an empty PageIndex for an unknown tag, so the result is never null.
     */
    public PageIndex getPageIndex(String tag) {
        PageIndex pageIndex = this.pageIndexMap.get(tag);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            this.pageIndexMap.put(tag, pageIndex);
            return pageIndex;
        }
        return pageIndex;
    }

    /**
     * Returns 0 when the first file is absent or is not a regular file, so callers can treat 0 as
     * "never saved".
     */
    public long getFirstFileModified() {
        if (this.firstFile.isFile() && this.firstFile.exists()) {
            return this.firstFile.lastModified();
        }
        return 0L;
    }

    /**
     * Returns this so that a caller can set the strategy while constructing the cache.
     */
    public BaseListItemsCache setReadDelegate(ChannelLoadStrategy channelLoadStrategy) {
        this.readDelegate = channelLoadStrategy;
        return this;
    }

    /**
     * Forwards the flag to whichever strategy is currently set.
     */
    protected void setDelegateEnabled(boolean enabled) {
        this.readDelegate.switchStrategy(enabled);
    }

    protected String getChannelServerId(Channel channel) {
        if (channel != null) {
            return channel.getServerId();
        }
        return "";
    }

    /**
     * Uses the CacheParcel class loader so the parcelable can be rebuilt from bytes read back from
     * a file.
     */
    protected ChannelIdCache.CacheParcel readCacheParcel(Parcel parcel) {
        return (ChannelIdCache.CacheParcel) parcel.readParcelable(ChannelIdCache.CacheParcel.class.getClassLoader());
    }

    /**
     * Age is counted in whole hours by integer division, so with an expiry of 24 hours an id
     * stamped 24.9 hours ago (24) is removed and one stamped 23.9 hours ago (23) is kept. For each
     * expired id, the page indexes are shifted first, because updatePageIndex looks up the id's
     * position in cache and would find nothing once it is removed. The id then leaves cache, idMap
     * and the item table. The channel's flag in FlagCache is cleared even when nothing expired.
     */
    protected List<String> removeExpiredIds(String tag) {
        ArrayList arrayList = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        int listCacheExpireHours = ChannelRefreshHelper.getListCacheExpireHours();
        if (this.cache != null && this.cache.getIds2() != null) {
            ChannelId[] ids2 = this.cache.getIds2();
            for (ChannelId channelId : ids2) {
                if (channelId != null && ((int) ((currentTimeMillis - channelId.getTimestamp()) / 3600000)) >= listCacheExpireHours) {
                    arrayList.add(channelId.getId());
                    updatePageIndex(channelId.getId(), tag, false);
                    this.cache.removeId(channelId.getId());
                    if (this.idMap != null) {
                        this.idMap.remove(channelId.getId());
                    }
                    if (this.localStore != null) {
                        this.localStore.deleteItem(channelId.getId(), this.channelUrl);
                    }
                }
            }
        }
        FlagCache.getInstance().setFlag(this.channelUrl, false);
        return arrayList;
    }

    /**
     * Only collects ids and does not delete them; the scan runs only when the channel's flag is
     * set and refreshType is "refresh_auto", and only then is the main service's clearStorage
     * called. The flag is cleared on every call, so a second call returns an empty list unless
     * something sets the flag again. The age is computed in whole hours as in removeExpiredIds.
     */
    protected List<String> getExpiredIds(String tag, String refreshType) {
        ArrayList arrayList = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        int listCacheExpireHours = ChannelRefreshHelper.getListCacheExpireHours();
        if (FlagCache.getInstance().isFlagSet(this.channelUrl) && "refresh_auto".equals(refreshType) && this.cache != null && this.cache.getIds2() != null) {
            AppManifest.getInstance().queryService(IMainService.class).clearStorage();
            ChannelId[] ids2 = this.cache.getIds2();
            for (ChannelId channelId : ids2) {
                if (channelId != null && ((int) ((currentTimeMillis - channelId.getTimestamp()) / 3600000)) >= listCacheExpireHours) {
                    arrayList.add(channelId.getId());
                }
            }
            if (arrayList.size() > 0) {
                LogUploader.logDebug("channel_list", "expireList size is " + arrayList.size());
            }
        }
        FlagCache.getInstance().setFlag(this.channelUrl, false);
        return arrayList;
    }

    protected List<Item> toItemList(Item[] itemArr) {
        if (itemArr == null) {
            return null;
        }
        return new ArrayList();
    }

    /**
     * Removes the ids in list from idMap first, so those ids count as new. An id not yet in idMap
     * is kept. A repeated id that is stuck or fixed is kept and replaces the map entry, unless the
     * hide-top setting is on. Any other repeat is kept only if the stored entry has article type
     * "100" or "200" and the new a_ver is greater; the id is then also added to list, so the
     * caller sees it. Other repeats are dropped. Returns the kept ids in input order; a null array
     * is returned unchanged.
     */
    protected ChannelId[] mergeIds(ChannelId[] channelIdArr, List<String> list, RssItemsData rssItemsData, Item[] itemArr) {
        if (channelIdArr != null) {
            synchronized (this.idMap) {
                removeIdsFromMap(list);
                ArrayList arrayList = new ArrayList();
                // Stops at the first index where hasEnoughItems is false, so ids after that point
                // are neither returned nor put into idMap.
                for (int i = 0; i < channelIdArr.length && hasEnoughItems(i); i++) {
                    if (channelIdArr[i] != null && !StringUtils2.isEmpty(channelIdArr[i].getId())) {
                        if (!this.idMap.containsKey(channelIdArr[i].getId())) {
                            arrayList.add(channelIdArr[i]);
                            this.idMap.put(channelIdArr[i].getId(), channelIdArr[i]);
                        } else {
                            String message;
                            if (ConfigPrefs.isHideTop() || (channelIdArr[i].getStick() == 0 && !channelIdArr[i].isFixPosition())) {
                                ChannelId channelId = this.idMap.get(channelIdArr[i].getId());
                                if (channelId != null && ("100".equals(channelId.getArticleType()) || "200".equals(channelId.getArticleType()))) {
                                    // a_ver is compared as a String, so "9" is greater than "10"
                                    // and an update from "9" to "10" is treated as no newer
                                    // version.
                                    if (channelIdArr[i].getA_ver().compareTo(channelId.getA_ver()) > 0) {
                                        arrayList.add(channelIdArr[i]);
                                        this.idMap.put(channelIdArr[i].getId(), channelIdArr[i]);
                                        if (list != null) {
                                            list.add(channelIdArr[i].getId());
                                        }
                                        message = " cacheManager updateIdMap already in idMap special block 版本号增加" + channelIdArr[i].getId();
                                    } else {
                                        message = " cacheManager updateIdMap already in idMap special block 版本号未增加" + channelIdArr[i].getId();
                                    }
                                } else {
                                    message = " cacheManager updateIdMap already in idMap 普通文章 去重 " + channelIdArr[i].getId();
                                }
                            } else {
                                arrayList.add(channelIdArr[i]);
                                this.idMap.put(channelIdArr[i].getId(), channelIdArr[i]);
                                message = " cacheManager updateIdMap already in idMap top stick " + channelIdArr[i].getId();
                            }
                            LogUploader.logDebug("channel_list", message);
                        }
                    }
                }
                channelIdArr = (ChannelId[]) arrayList.toArray(new ChannelId[arrayList.size()]);
            }
        }
        return channelIdArr;
    }

    /**
     * Empty ids are skipped; a null or empty list leaves idMap unchanged.
     */
    protected void removeIdsFromMap(List<String> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (String id : list) {
            if (!StringUtils2.isEmpty(id)) {
                this.idMap.remove(id);
            }
        }
    }

    /**
     * The index files are written on the calling thread before the item rows are queued, so the
     * ids on disk can be newer than the table for a while; a null array saves only the index
     * files.
     */
    protected void saveItems(boolean clearFirst, Item[] itemArr, boolean insertFlag) {
        saveIndexFiles();
        if (itemArr != null) {
            saveToDb(clearFirst, itemArr, insertFlag, null);
        }
    }

    /**
     * Same as the three-argument form, but when clearFirst is false the table keeps only the rows
     * whose ids are in keepIds before the new items are inserted.
     */
    protected void saveItems(boolean clearFirst, Item[] itemArr, boolean insertFlag, List<String> keepIds) {
        saveIndexFiles();
        if (itemArr != null) {
            saveToDb(clearFirst, itemArr, insertFlag, keepIds);
        }
    }

    /**
     * Both files are required: either one alone is treated as no cache by loadFirstFile and
     * loadSecondFile.
     */
    boolean filesExist() {
        return this.firstFile.exists() && this.otherFile.exists();
    }

    /**
     * Goes through the read strategy as a non-first-screen request, so the strategy decides
     * whether the files need loading before the indexed read.
     */
    protected synchronized ChannelListResultWrapper readDataFromIndex(int startIndex, boolean isForward, int count, ChannelFetchType channelFetchType, boolean needUpdateIndex, ArrayList<String> idList, String tag) {
        return readDataPublic(false, startIndex, isForward, count, channelFetchType, needUpdateIndex, idList, tag);
    }

    /**
     * Returns null when no ids are loaded. A startIndex at or past the id count, other than 0,
     * yields an empty local wrapper rather than a read: with 30 ids, startIndex 30 returns that
     * empty wrapper, and startIndex 0 with 0 ids still reaches readDataImpl.
     */
    protected synchronized ChannelListResultWrapper readData(int startIndex, int count, boolean isForward, ChannelFetchType channelFetchType, boolean needUpdateIndex, ArrayList<String> idList, String tag) {
        if (this.cache == null) {
            return null;
        }
        LogUploader.logDebug("channel_list", "readData " + startIndex + " count " + count + " isForward: " + isForward + " fetchType: " + (channelFetchType == null ? "null" : channelFetchType.convertToString()) + " " + this.channelUrl);
        if (startIndex >= this.cache.getIdCount() && startIndex != 0) {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("channel_list", "cacheManager " + getChannelServerId(this.channel) + "  Can't get cache! startIndex " + startIndex + " count " + count + " needUpdateIndex " + needUpdateIndex + " tag " + tag + " channelFetchType " + (channelFetchType == null ? "null " : channelFetchType.name()));
            }
            // Direction is stored as 1 for forward and 0 for backward, through boolToInt.
            ChannelListResultWrapper channelListResultWrapperGetInstance = ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_LOCAL, channelFetchType, boolToInt(isForward));
            onReadResult(channelListResultWrapperGetInstance);
            return channelListResultWrapperGetInstance;
        }
        return readDataImpl(startIndex, isForward, count, idList, channelFetchType, needUpdateIndex, tag);
    }

    /**
     * Strictly greater: with exactly count ids this is false, and a missing cache counts as 0 ids.
     */
    public boolean hasCountOver(int count) {
        ChannelIdCache channelIdCache = this.cache;
        return (channelIdCache == null ? 0 : channelIdCache.getIdCount()) > count;
    }

    /**
     * Hook called with the empty wrapper that readData returns for an out-of-range start; it does
     * nothing here.
     */
    protected void onReadResult(ChannelListResultWrapper channelListResultWrapper) {
    }

    /**
     * Queued on the pool, so the row changes after this returns; localStore has to be set by then.
     */
    public void updateItem(final Item item) {
        ThreadPoolHelper.execute(new NamedTask("BaseListItemsCache_updateItem") {
            @Override
            public void run() {
                BaseListItemsCache.this.localStore.updateItem(item, BaseListItemsCache.this.channelUrl);
            }
        }, 1);
    }

    /**
     * Synchronized on the instance like readData and readDataPublic; the monitor is reentrant, so
     * the nested calls from readDataPublic do not block.
     */
    synchronized ChannelListResultWrapper loadWithDelegate(ChannelLoadRequest channelLoadRequest) {
        return this.readDelegate.load(channelLoadRequest);
    }

    /**
     * When the first file has no usable cache, the channel's last refresh time is reset to 0, its
     * table is dropped and recreated, and an IndexedStringEvent with index 0 is posted for the
     * channel's server id. Otherwise only the other file is deleted, leaving the first screen in
     * place. Always returns null.
     */
    ChannelListResultWrapper handleNoCache(String tag, boolean isFirstFile, ChannelFetchType channelFetchType, boolean flag) {
        LogUploader.logDebug("channel_list", "cacheManager handleNoCache  isFirstFile " + isFirstFile);
        if (isFirstFile) {
            ChannelRefreshTimes.setLastRefreshTime(Long.valueOf(0L), getChannelServerId(this.channel), tag);
            clearStorage2();
            RxBus.getInstance().post(new IndexedStringEvent(getChannelServerId(this.channel), 0));
        } else if (this.otherFile != null && this.otherFile.exists()) {
            FileUtil2.deleteFileOrDir(this.otherFile, false);
        }
        return null;
    }

    /**
     * Reads the whole file into a byte array, unmarshalls it into a Parcel and rewinds it before
     * decoding. The parcel type is chosen by object identity: 1 for the firstFile field, 2 for
     * otherFile, and 0 for any other File. On an exception or OutOfMemoryError the stream is
     * closed, both files and the table are cleared asynchronously through clearFiles, and false is
     * returned. The Parcel is recycled before each return.
     */
    private boolean loadCacheFile(File file, String tag) {
        Parcel parcelObtain = Parcel.obtain();
        try {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                int length = (int) file.length();
                byte[] bArr = new byte[length];
                fileInputStream.read(bArr);
                fileInputStream.close();
                parcelObtain.unmarshall(bArr, 0, length);
                parcelObtain.setDataPosition(0);
                ChannelIdCache.CacheParcel cacheParcelReadCacheParcel = readCacheParcel(parcelObtain);
                // A null parcelable counts as a failed load, but unlike the exception paths it
                // does not delete the files here; the callers' clearFiles does that.
                if (cacheParcelReadCacheParcel == null) {
                    parcelObtain.recycle();
                    return false;
                }
                if (file == this.firstFile) {
                    cacheParcelReadCacheParcel.setType(1);
                } else if (file == this.otherFile) {
                    cacheParcelReadCacheParcel.setType(2);
                } else {
                    cacheParcelReadCacheParcel.setType(0);
                }
                applyParcel(cacheParcelReadCacheParcel, tag);
            } catch (Exception e) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception ignored) {
                        e.printStackTrace();
                    }
                }
                clearFiles();
                e.printStackTrace();
                parcelObtain.recycle();
                return false;
            } catch (OutOfMemoryError e2) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                clearFiles();
                e2.printStackTrace();
                parcelObtain.recycle();
                return false;
            }
        } catch (Throwable th) {
            parcelObtain.recycle();
            return false;
        }
        parcelObtain.recycle();
        return true;
    }

    /**
     * Empties the channel's table by dropping and recreating it; localStore must already be set.
     */
    void clearStorage2() {
        this.localStore.dropTable(this.channelUrl);
        this.localStore.resetTable(this.channelUrl);
    }

    /**
     * Marks each non-null item with this cache's channel url; a null or empty array does nothing.
     */
    protected void setCurrentChlid(Item[] itemArr) {
        if (itemArr == null || itemArr.length <= 0) {
            return;
        }
        for (Item item : itemArr) {
            if (item != null) {
                item.currentChlid = this.channelUrl;
            }
        }
    }

    /**
     * Same as the next overload with an empty anchor id; null entries are removed from itemArr
     * first.
     */
    protected ChannelListResultWrapper buildWrapperFromItems(String tag, Item[] itemArr, List<String> idsToRemove, int direction, ChannelFetchType channelFetchType, int isOver, int topUnreadNum, Publisher publisher, List<Item> verticalList, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newlyAddedNewsIdsSize, int jumpToPosition) {
        return makeWrapper(filterNonNull(itemArr), idsToRemove, direction, channelFetchType, isOver, topUnreadNum, publisher, verticalList, liveTopTagArr, forecastInfo, storySubChannelArr, newlyAddedNewsIdsSize, "", jumpToPosition);
    }

    protected ChannelListResultWrapper buildWrapperFromItems(String tag, Item[] itemArr, List<String> idsToRemove, int direction, ChannelFetchType channelFetchType, int isOver, int topUnreadNum, Publisher publisher, List<Item> verticalList, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newlyAddedNewsIdsSize, String anchorNewsId, int jumpToPosition) {
        return makeWrapper(filterNonNull(itemArr), idsToRemove, direction, channelFetchType, isOver, topUnreadNum, publisher, verticalList, liveTopTagArr, forecastInfo, storySubChannelArr, newlyAddedNewsIdsSize, anchorNewsId, jumpToPosition);
    }

    /**
     * Always marks the wrapper as coming from the network and copies the items into a new list, so
     * later changes to itemArr do not reach the wrapper.
     */
    private ChannelListResultWrapper makeWrapper(Item[] itemArr, List<String> idsToRemove, int direction, ChannelFetchType channelFetchType, int isOver, int topUnreadNum, Publisher publisher, List<Item> verticalList, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newlyAddedNewsIdsSize, String anchorNewsId, int jumpToPosition) {
        ChannelListResultWrapper channelListResultWrapperGetInstance = ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_NET, channelFetchType, direction);
        channelListResultWrapperGetInstance.addResultList(new ArrayList(Arrays.asList(itemArr)));
        channelListResultWrapperGetInstance.addIdsToRemove(idsToRemove);
        channelListResultWrapperGetInstance.isOver = isOver;
        channelListResultWrapperGetInstance.topUnreadNum = topUnreadNum;
        channelListResultWrapperGetInstance.publisher = publisher;
        channelListResultWrapperGetInstance.mVerticalList = verticalList;
        channelListResultWrapperGetInstance.mLiveTopTag = liveTopTagArr;
        channelListResultWrapperGetInstance.mForecasts = forecastInfo;
        channelListResultWrapperGetInstance.mStorySubChannels = storySubChannelArr;
        channelListResultWrapperGetInstance.newlyAddedNewsIdsSize = newlyAddedNewsIdsSize;
        channelListResultWrapperGetInstance.jumpToPosition = jumpToPosition;
        channelListResultWrapperGetInstance.anchorNewsId = anchorNewsId;
        return channelListResultWrapperGetInstance;
    }

    /**
     * Builds the ChannelId for one item from the lookup maps built by buildIdsFromItems, keyed by
     * the item id unless noted. Video hits are set several times, and the last match wins: the
     * per-id map, then the photo-gallery vid, then the video-channel vid, then album hits for type
     * "101" with videos. In a video-tag channel the item's own playcount overwrites all of them: a
     * playcount of 500 with a vid entry of "300" ends as "500". The timestamp is the current time,
     * which removeExpiredIds later ages against.
     */
    private ChannelId buildChannelId(HashMap<String, String> noteCountMap, HashMap<String, RssCommentListInfo> commentMap, HashMap<String, RssSpecializeListInfo> specializedMap, HashMap<String, String> supportMap, HashMap<String, String> videoHitsMap, HashMap<String, String> likeMap, HashMap<String, String> shareMap, HashMap<String, String> vidHitsMap, HashMap<String, String> albumHitsMap, HashMap<String, String> unSupportMap, HashMap<String, FixedPosItem> fixedPosMap, HashMap<String, String> catDescMap, HashMap<String, String> catColorMap, Item item) {
        ChannelId channelId = new ChannelId();
        channelId.setId(item.getId());
        channelId.setArticleType(item.getArticletype());
        channelId.setA_ver(item.getA_ver());
        channelId.setStick(item.getStick());
        if (noteCountMap.containsKey(item.getId())) {
            channelId.setNotecount(noteCountMap.get(item.getId()));
        }
        if (supportMap.containsKey(item.getId())) {
            channelId.setSupportNum(supportMap.get(item.getId()));
        }
        if (videoHitsMap.containsKey(item.getId())) {
            channelId.setVideo_hits(videoHitsMap.get(item.getId()));
        }
        if (likeMap.containsKey(item.getId())) {
            channelId.setLike_info(likeMap.get(item.getId()));
        }
        if (shareMap.containsKey(item.getId())) {
            channelId.setShare_count(shareMap.get(item.getId()));
        }
        if (commentMap.containsKey(item.getId())) {
            channelId.setComment(commentMap.get(item.getId()).getComment());
            channelId.setExpressionInfo(commentMap.get(item.getId()).getVexpr());
            channelId.setExpressionInfo2(commentMap.get(item.getId()).getVexpr2());
        }
        channelId.setFixPosition(fixedPosMap.containsKey(item.getId()));
        if (specializedMap.containsKey(item.getId())) {
            channelId.setTag_color(specializedMap.get(item.getId()).getSpecialized().getColor());
            channelId.setTag_content(specializedMap.get(item.getId()).getSpecialized().getTitle());
        }
        if (catDescMap.containsKey(item.getId())) {
            channelId.cat_desc = catDescMap.get(item.getId());
        }
        if (catColorMap.containsKey(item.getId())) {
            channelId.cat_color = catColorMap.get(item.getId());
        }
        if (vidHitsMap.containsKey(item.getPhotoGalleryInfo().getVideo().getVid())) {
            channelId.setVideo_hits(vidHitsMap.get(item.getPhotoGalleryInfo().getVideo().getVid()));
        }
        if (vidHitsMap.containsKey(item.getVideo_channel().getVideo().getVid())) {
            channelId.setVideo_hits(vidHitsMap.get(item.getVideo_channel().getVideo().getVid()));
        }
        if ("101".equals(item.getArticletype()) && item.getVideolist().length > 0 && albumHitsMap.containsKey(item.getId())) {
            channelId.setVideo_hits(albumHitsMap.get(item.getId()));
        }
        if (unSupportMap.containsKey(item.getId())) {
            channelId.setUnSupportNum(unSupportMap.get(item.getId()));
        }
        if (ChannelTypeChecks.isVideoTag(this.channel)) {
            channelId.setVideo_hits(item.getVideo_channel().getVideo().playcount + "");
        }
        channelId.setTimestamp(System.currentTimeMillis());
        return channelId;
    }

    /**
     * The base version reports nothing as disliked, so filterValidItems keeps every valid item
     * unless a subclass overrides this.
     */
    protected boolean isDisliked(Item item) {
        return false;
    }

    /**
     * Maps true to 1 and false to 0 for the direction argument of the wrappers.
     */
    protected int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * First turns the change info into per-id lookup maps, then builds one ChannelId per non-null
     * item in input order. A LinkedHashMap keyed by item id keeps the first position of a repeated
     * id but the last ChannelId built for it. Sub-items of container items get their counters
     * copied onto the sub-item and do not appear in the result.
     */
    protected ChannelId[] buildIdsFromItems(Item[] itemArr, RssChangeInfo rssChangeInfo, FixedPosItem[] fixedPosItemArr) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        HashMap<String, RssCommentListInfo> commentMap = new HashMap<>();
        HashMap<String, RssSpecializeListInfo> specializedMap = new HashMap<>();
        HashMap<String, String> noteCountMap = new HashMap<>();
        HashMap<String, String> supportMap = new HashMap<>();
        HashMap<String, String> likeMap = new HashMap<>();
        HashMap<String, String> shareMap = new HashMap<>();
        HashMap<String, String> videoHitsMap = new HashMap<>();
        HashMap<String, String> vidHitsMap = new HashMap<>();
        HashMap<String, String> albumHitsMap = new HashMap<>();
        HashMap<String, String> unSupportMap = new HashMap<>();
        HashMap<String, FixedPosItem> fixedPosMap = new HashMap<>();
        HashMap<String, String> catDescMap = new HashMap<>();
        HashMap<String, String> catColorMap = new HashMap<>();
        if (fixedPosItemArr != null) {
            for (FixedPosItem fixedPosItem : fixedPosItemArr) {
                // Entries are keyed by the FixedPosItem id; buildChannelId only checks whether an
                // id is present here.
                fixedPosMap.put(fixedPosItem.id, fixedPosItem);
            }
        }
        if (rssChangeInfo != null) {
            // Counters come from the per-id comment entries; supportMap and unSupportMap can be
            // overwritten below by the expression list, which is read later.
            for (ChannelId channelId : rssChangeInfo.getSubIdComments()) {
                if (channelId != null) {
                    noteCountMap.put(channelId.getId(), channelId.getNotecount());
                    supportMap.put(channelId.getId(), channelId.getSupportNum());
                    likeMap.put(channelId.getId(), channelId.getLike_info());
                    shareMap.put(channelId.getId(), channelId.getShare_count());
                    videoHitsMap.put(channelId.getId(), channelId.getVideo_hits());
                    catDescMap.put(channelId.getId(), channelId.cat_desc);
                    catColorMap.put(channelId.getId(), channelId.cat_color);
                    unSupportMap.put(channelId.getId(), channelId.getUnSupportNum());
                }
            }
            for (RssMediaId rssMediaId : rssChangeInfo.getVideoHits()) {
                if (rssMediaId != null) {
                    vidHitsMap.put(rssMediaId.getVid(), rssMediaId.getPlaycount());
                }
            }
            for (RssMediaId rssMediaId2 : rssChangeInfo.getAlbumsHits()) {
                if (rssMediaId2 != null) {
                    albumHitsMap.put(rssMediaId2.getCid(), rssMediaId2.getPlaycount());
                }
            }
            for (RssCommentListInfo rssCommentListInfo : rssChangeInfo.getCommentList()) {
                // A comment entry is kept only if it has non-empty reply content or at least one
                // of its two expression fields.
                if (rssCommentListInfo != null && ((rssCommentListInfo.getComment() != null && rssCommentListInfo.getComment().getReply_content() != null && rssCommentListInfo.getComment().getReply_content().length() > 0) || rssCommentListInfo.getVexpr() != null || rssCommentListInfo.getVexpr2() != null)) {
                    commentMap.put(rssCommentListInfo.getId(), rssCommentListInfo);
                }
            }
            for (RssSpecializeListInfo rssSpecializeListInfo : rssChangeInfo.getSpecializedList()) {
                if (rssSpecializeListInfo != null && !StringUtils2.isEmpty(rssSpecializeListInfo.getId()) && rssSpecializeListInfo.getSpecialized() != null) {
                    specializedMap.put(rssSpecializeListInfo.getId(), rssSpecializeListInfo);
                }
            }
            for (Vexpr vexpr : rssChangeInfo.getExprList()) {
                if (vexpr != null && vexpr.getList() != null && vexpr.getList().size() > 0) {
                    List<VexprItem> vexprItems = vexpr.getList();
                    if (vexprItems != null && vexprItems.size() > 0) {
                        for (VexprItem vexprItem : vexprItems) {
                            // Only expression items with id "8" or "9" are used: "8" sets the
                            // support count and "9" the unSupport count for the expression's id.
                            if (vexprItem != null && ("8".equals(vexprItem.getId()) || "9".equals(vexprItem.getId()))) {
                                if (vexprItem != null && "8".equals(vexprItem.getId())) {
                                    supportMap.put(vexpr.getId(), vexprItem.getCount());
                                } else if (vexprItem != null && "9".equals(vexprItem.getId())) {
                                    unSupportMap.put(vexpr.getId(), vexprItem.getCount());
                                }
                            }
                        }
                    }
                }
            }
        }
        if (itemArr != null) {
            for (Item item : itemArr) {
                if (item != null) {
                    ChannelId channelIdBuildChannelId = buildChannelId(noteCountMap, commentMap, specializedMap, supportMap, videoHitsMap, likeMap, shareMap, vidHitsMap, albumHitsMap, unSupportMap, fixedPosMap, catDescMap, catColorMap, item);
                    // The item id and its ChannelId id both become the id plus the chlid, so the
                    // stored id still starts with "22222222" and isSpecialItem keeps matching it.
                    // The item itself is changed, so callers see the new id.
                    if ("22222222".equals(item.getId()) || "222".equals(item.getArticletype())) {
                        String id = item.getId() + item.getChlid();
                        item.setId(id);
                        channelIdBuildChannelId.setId(id);
                    }
                    linkedHashMap.put(item.getId(), channelIdBuildChannelId);
                    // Container rule: type "100" with zhuantiShowList "1", special items, and
                    // types "200", "401", "402", "405" and "408"; applyCachedIds repeats the same
                    // test.
                    if (("100".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList())) || isSpecialItem(item) || "200".equals(item.getArticletype()) || "402".equals(item.getArticletype()) || "401".equals(item.getArticletype()) || "405".equals(item.getArticletype()) || "408".equals(item.getArticletype())) {
                        Item[] specialListItems = item.getSpecialListItems();
                        if (specialListItems != null) {
                            for (Item subItem : specialListItems) {
                                if (subItem != null && !StringUtils2.isEmpty(subItem.getId())) {
                                    copyIdToItem(subItem, buildChannelId(noteCountMap, commentMap, specializedMap, supportMap, videoHitsMap, likeMap, shareMap, vidHitsMap, albumHitsMap, unSupportMap, fixedPosMap, catDescMap, catColorMap, subItem));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Copies the map values out in insertion order; every value put above is a ChannelId, so
        // the instanceof check always passes.
        ArrayList arrayList = new ArrayList();
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            if (value instanceof ChannelId) {
                arrayList.add((ChannelId) value);
            }
        }
        return (ChannelId[]) arrayList.toArray(new ChannelId[arrayList.size()]);
    }

    private String getIdFilePath(String fileName) {
        return AppPaths.rssDir + "ids" + File.separator + fileName;
    }

    /**
     * Copies the counters, expression info and cat fields from the ChannelId onto the item; does
     * nothing if either argument is null.
     */
    private void copyIdToItem(Item item, ChannelId channelId) {
        if (item != null && channelId != null) {
            item.setNotecount(channelId.getNotecount());
            item.setSupportNum(channelId.getSupportNum());
            item.setUnSupportNum(channelId.getUnSupportNum());
            item.setVideo_hits(channelId.getVideo_hits());
            item.setLikeCount(channelId.getLike_info());
            item.setShare_count(channelId.getShare_count());
            item.setRssExpressionInfo(channelId.getExpressionInfo());
            item.setRssExpressionInfo2(channelId.getExpressionInfo2());
            item.cat_desc = channelId.cat_desc;
            item.cat_color = channelId.cat_color;
        }
    }

    /**
     * Makes sure the table exists, then locks on the path of the first file so only one caller
     * reads it. The first call loads only when both files exist. On success idMap is rebuilt from
     * the loaded ids through mergeIds, which also applies the hasEnoughItems limit; on failure
     * both files are deleted. Later calls return false only when no cache is set, and true
     * otherwise.
     */
    boolean loadFirstFile(String tag) {
        initLocalStore();
        synchronized (FileUtil2.getFileLock(this.firstFile.getPath())) {
            boolean result = true;
            if (!this.firstFileLoaded) {
                boolean loaded = false;
                if (filesExist()) {
                    loaded = loadCacheFile(this.firstFile, tag);
                    LogUploader.logVerbose("channel_list", "cacheManager loadFirstFile fileName= " + this.firstFile.getName() + "  url= " + this.channelUrl + "  successTime=" + System.currentTimeMillis());
                    if (loaded) {
                        this.idMap.clear();
                        if (this.cache != null) {
                            mergeIds(this.cache.getIds2(), null, null, null);
                        }
                    } else {
                        clearFiles();
                    }
                }
                this.firstFileLoaded = true;
                // When the files are missing, the flag is still set and false is returned, so
                // later calls return whatever state cache is in.
                result = loaded;
            } else if (this.cache == null) {
                result = false;
            }
            return result;
        }
    }

    /**
     * Takes the other file's lock and then, through loadFirstFile, the first file's lock, so the
     * first file is always applied before the rest of the list. The first call succeeds only if
     * both files exist and both load. Success rebuilds idMap from the full id list; failure
     * deletes both files. Later calls return true whenever a cache is set.
     */
    boolean loadSecondFile(String tag) {
        synchronized (FileUtil2.getFileLock(this.otherFile.getPath())) {
            boolean result = false;
            if (!this.secondFileLoaded) {
                if (filesExist()) {
                    if (loadFirstFile(tag) && loadCacheFile(this.otherFile, tag)) {
                        result = true;
                    }
                    if (result) {
                        if (DeviceUtils2.isDebuggable()) {
                            LogUploader.logVerbose("channel_list", "cacheManager loadSecondFile fileName= " + this.otherFile.getName() + "  url= " + this.channelUrl + "  successTime=" + System.currentTimeMillis());
                        }
                        if (this.cache != null) {
                            this.idMap.clear();
                            mergeIds(this.cache.getIds2(), null, null, null);
                        }
                    } else {
                        clearFiles();
                    }
                }
                this.secondFileLoaded = true;
            } else if (this.cache != null) {
                result = true;
            }
            return result;
        }
    }

    // Appends the ids beyond the first screen from the other file to a short first-file parcel.
    protected void mergeWithFirstParcel(ChannelIdCache.CacheParcel cacheParcel) {
        ChannelIdCache channelIdCache = this.cache;
        // Only joins a type-1 parcel already held by cache with an incoming type-2 parcel; any
        // other pair leaves cacheParcel unchanged.
        if (channelIdCache != null && channelIdCache.parcel != null && this.cache.parcel.getType() == 1 && cacheParcel != null && cacheParcel.getType() == 2) {
            ChannelIdCache.CacheParcel firstParcel = this.cache.parcel;
            ChannelId[] firstIds = firstParcel.getIds();
            // With firstScreenSize 10, a first parcel of 8 ids and an other parcel of 25 ids, the
            // merged array has 25 - 10 + 8 = 23 slots: the 8 first-screen ids, then ids 10 to 24
            // of the other parcel.
            if (firstParcel.getIdCount() < firstScreenSize && cacheParcel.getIdCount() > firstScreenSize) {
                ChannelId[] mergedIds = new ChannelId[cacheParcel.getIdCount() - firstScreenSize + firstParcel.getIdCount()];
                System.arraycopy(firstIds, 0, mergedIds, 0, firstIds.length);
                System.arraycopy(cacheParcel.getIds(), firstScreenSize, mergedIds, firstIds.length, cacheParcel.getIdCount() - firstScreenSize);
                cacheParcel.setIds(mergedIds);
            }
        }
    }

    /**
     * Writes the current id list to both index files synchronously; nothing is written while cache
     * is null.
     */
    protected void saveIndexFiles() {
        if (this.cache != null) {
            this.cache.saveToDisk(this.firstFile.getPath(), this.otherFile.getPath());
        }
    }

    /**
     * Runs on the pool but holds the instance monitor, so it waits for any synchronized read in
     * progress and cannot interleave with one. It deletes both index files, then drops and
     * recreates the channel's table.
     */
    protected void clearFiles() {
        ThreadPoolHelper.execute(new NamedTask("clear_cache_manager") {
            @Override
            public void run() {
                synchronized (BaseListItemsCache.this) {
                    if (BaseListItemsCache.this.firstFile != null) {
                        FileUtil2.deleteFileOrDir(BaseListItemsCache.this.firstFile, false);
                    }
                    if (BaseListItemsCache.this.otherFile != null) {
                        FileUtil2.deleteFileOrDir(BaseListItemsCache.this.otherFile, false);
                    }
                    if (BaseListItemsCache.this.localStore != null) {
                        BaseListItemsCache.this.localStore.dropTable(BaseListItemsCache.this.channelUrl);
                        BaseListItemsCache.this.localStore.resetTable(BaseListItemsCache.this.channelUrl);
                    }
                }
            }
        }, 1);
    }

    /**
     * Unlike clearFiles, this empties the table rows with clearTable instead of dropping it, and
     * also clears the in-memory ids; an exception is only printed, so any step after the failing
     * one is skipped.
     */
    public void clearCache() {
        ThreadPoolHelper.execute(new NamedTask("clear_cache") {
            @Override
            public void run() {
                synchronized (BaseListItemsCache.this) {
                    try {
                        if (BaseListItemsCache.this.localStore != null) {
                            BaseListItemsCache.this.localStore.clearTable(BaseListItemsCache.this.channelUrl);
                        }
                        if (BaseListItemsCache.this.firstFile != null) {
                            FileUtil2.deleteFileOrDir(BaseListItemsCache.this.firstFile, false);
                        }
                        if (BaseListItemsCache.this.otherFile != null) {
                            FileUtil2.deleteFileOrDir(BaseListItemsCache.this.otherFile, false);
                        }
                        BaseListItemsCache.this.cache.clearIds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1);
    }

    /**
     * Acts only for a tag marked dirty by markIndexDirty, and only while both files exist; each
     * file is reloaded if that screen has not been served yet and either no ids are loaded or that
     * file has not been read.
     */
    public void loadIfNeeded(String tag) {
        if (getPageIndex(tag).indexState == 1 && filesExist()) {
            if (!getPageIndex(tag).hasGetFirstScreenData && needsLoad(true)) {
                loadFirstFile(tag);
            }
            if (!getPageIndex(tag).hasGetSecondScreenData && needsLoad(false)) {
                loadSecondFile(tag);
            }
        }
    }

    /**
     * True when no ids are loaded or the chosen file has not been read yet; first selects the
     * first file, otherwise the second.
     */
    private boolean needsLoad(boolean first) {
        if (first) {
            ChannelIdCache channelIdCache = this.cache;
            return (channelIdCache == null || channelIdCache.getIdCount() <= 0 || !this.firstFileLoaded) ? true : false;
        }
        ChannelIdCache channelIdCache = this.cache;
        return (channelIdCache == null || channelIdCache.getIdCount() <= 0 || !this.secondFileLoaded) ? true : false;
    }

    /**
     * Marks the tag dirty so that updatePageIndex shifts it and loadIfNeeded may reload the files,
     * clears both screen flags and moves both positions back to 0.
     */
    public void markIndexDirty(String tag) {
        PageIndex pageIndex = this.pageIndexMap.get(tag);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            this.pageIndexMap.put(tag, pageIndex);
        }
        pageIndex.indexState = 1;
        pageIndex.hasGetSecondScreenData = false;
        pageIndex.hasGetFirstScreenData = false;
        resetIndex(tag);
    }

    /**
     * Marks the tag clean, so updatePageIndex skips it, and clears both screen flags; like
     * markIndexDirty it also moves both positions back to 0.
     */
    public void markIndexClean(String tag) {
        PageIndex pageIndex = this.pageIndexMap.get(tag);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            this.pageIndexMap.put(tag, pageIndex);
        }
        pageIndex.indexState = 0;
        pageIndex.hasGetSecondScreenData = false;
        pageIndex.hasGetFirstScreenData = false;
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("testChannelload", "wrapper.hasGetFirstScreenData set false " + pageIndex.hasGetFirstScreenData + "  " + this.channelUrl);
        }
        resetIndex(tag);
    }

    /**
     * A non-empty tag has both positions set to 0, and is created if missing; a null or empty tag
     * removes every tag's record instead.
     */
    public void resetIndex(String tag) {
        if (tag != null && tag.length() > 0) {
            PageIndex pageIndex = this.pageIndexMap.get(tag);
            if (pageIndex == null) {
                pageIndex = new PageIndex();
                this.pageIndexMap.put(tag, pageIndex);
            }
            pageIndex.topIndex = 0;
            pageIndex.bottomIndex = 0;
        } else {
            this.pageIndexMap.clear();
        }
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logVerbose("ChannelIndex", tag + " resetIndex  channel= " + this.channelUrl);
        }
    }

    /**
     * Must run while the id is still in cache, because it needs the id's position. Every tag with
     * a non-zero indexState is shifted, not only the given one, which is created here but used
     * only for logging. On add, a position at or after the id moves up by one, capped at the id
     * count; on remove, a position strictly after it moves down by one, floored at 0. With top 5
     * and bottom 12, removing index 3 gives 4 and 11, while removing index 12 changes neither.
     */
    public void updatePageIndex(String id, String tag, boolean isAdd) {
        ChannelIdCache channelIdCache = this.cache;
        if (channelIdCache == null) {
            return;
        }
        int indexOfId = channelIdCache.indexOfId(id);
        if (indexOfId >= 0 && indexOfId <= this.cache.getIdCount() - 1) {
            PageIndex pageIndex = this.pageIndexMap.get(tag);
            if (pageIndex == null) {
                pageIndex = new PageIndex();
                this.pageIndexMap.put(tag, pageIndex);
            }
            for (Map.Entry<String, PageIndex> entry : this.pageIndexMap.entrySet()) {
                if (entry != null) {
                    PageIndex value = entry.getValue();
                    if (value.indexState != 0) {
                        if (isAdd) {
                            if (indexOfId <= value.topIndex) {
                                value.topIndex = Math.min(this.cache.getIdCount(), value.topIndex + 1);
                            }
                            if (indexOfId <= value.bottomIndex) {
                                value.bottomIndex = Math.min(this.cache.getIdCount(), value.bottomIndex + 1);
                            }
                        } else {
                            if (indexOfId < value.topIndex) {
                                value.topIndex = Math.max(0, value.topIndex - 1);
                            }
                            if (indexOfId < value.bottomIndex) {
                                value.bottomIndex = Math.max(0, value.bottomIndex - 1);
                            }
                        }
                    }
                }
            }
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logVerbose("ChannelIndex", tag + " maybeUpdatePageIndex  channel= " + this.channelUrl + "  top= " + pageIndex.topIndex + "  bottom= " + pageIndex.bottomIndex + "  isAdd= " + isAdd);
            }
        }
    }

    /**
     * After a refresh, bottomIndex moves down by the number of items, capped at the id count, and
     * topIndex goes back to 0: bottom 10 with 8 items and 15 ids gives 15. A null array counts as
     * 0 items, and a null or empty tag clears every record instead.
     */
    public void updateIndex(String tag, Item[] itemArr) {
        if (tag != null && tag.length() > 0) {
            int length = itemArr != null ? itemArr.length : 0;
            PageIndex pageIndex = this.pageIndexMap.get(tag);
            if (pageIndex == null) {
                pageIndex = new PageIndex();
                this.pageIndexMap.put(tag, pageIndex);
            }
            pageIndex.bottomIndex = Math.min(this.cache.getIdCount(), pageIndex.bottomIndex + length);
            pageIndex.topIndex = 0;
        } else {
            this.pageIndexMap.clear();
        }
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logVerbose("ChannelIndex", tag + " updateIndex by refresh  channel= " + this.channelUrl + " tag= " + tag);
        }
    }

    /**
     * Returns the total cached id count; position is not used in the computation.
     */
    public int getCachedCount(int position) {
        ChannelIdCache channelIdCache = this.cache;
        if (channelIdCache == null) {
            return 0;
        }
        return channelIdCache.getIdCount();
    }

    /**
     * An empty tag reports true, so tagless callers never trigger a second-screen read from this
     * check.
     */
    public boolean isSecondScreenLoaded(String tag) {
        if (!StringUtils2.isEmpty(tag)) {
            return getPageIndex(tag).hasGetSecondScreenData;
        }
        return true;
    }

    /**
     * Holds the idMap lock while copying cached counters onto items. Container items (the same
     * type test as buildIdsFromItems) get counters only on sub-items found in idMap; others are
     * left unchanged. A plain item found in idMap gets its counters and cat fields. A plain item
     * not found gets "0" for five counters and null cat fields, while its share count and
     * expression info keep their old values.
     */
    protected void applyCachedIds(Item[] itemArr) {
        if (itemArr == null) {
            return;
        }
        synchronized (this.idMap) {
            for (Item item : itemArr) {
                if (item != null) {
                    if (ChannelItemTypes.isPlaceholderId22(item)) {
                        // Seeing a type-22 placeholder item records the current time as the
                        // channel's direct exposure time.
                        ConfigPrefs.setChannelDirectExposureTime(Long.valueOf(System.currentTimeMillis()));
                    }
                    if (("100".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList())) || isSpecialItem(item) || "200".equals(item.getArticletype()) || "402".equals(item.getArticletype()) || "401".equals(item.getArticletype()) || "405".equals(item.getArticletype()) || "408".equals(item.getArticletype())) {
                        Item[] specialListItems = item.getSpecialListItems();
                        if (specialListItems != null && specialListItems.length > 0) {
                            for (Item subItem : specialListItems) {
                                if (subItem != null) {
                                    ChannelId channelId = this.idMap.get(subItem.getId());
                                    if (channelId != null) {
                                        subItem.setNotecount(channelId.getNotecount());
                                        subItem.setSupportNum(channelId.getSupportNum());
                                        subItem.setUnSupportNum(channelId.getUnSupportNum());
                                        subItem.setVideo_hits(channelId.getVideo_hits());
                                        subItem.setLikeCount(channelId.getLike_info());
                                        subItem.setShare_count(channelId.getShare_count());
                                        subItem.setRssExpressionInfo(channelId.getExpressionInfo());
                                        subItem.setRssExpressionInfo2(channelId.getExpressionInfo2());
                                        subItem.cat_desc = channelId.cat_desc;
                                        subItem.cat_color = channelId.cat_color;
                                    }
                                }
                            }
                        }
                    } else {
                        String id = item.getId();
                        ChannelId channelId = this.idMap.get(id);
                        String catColor;
                        if (channelId != null) {
                            item.setNotecount(channelId.getNotecount());
                            item.setSupportNum(channelId.getSupportNum());
                            item.setUnSupportNum(channelId.getUnSupportNum());
                            item.setVideo_hits(channelId.getVideo_hits());
                            item.setLikeCount(channelId.getLike_info());
                            item.setShare_count(channelId.getShare_count());
                            item.cat_desc = channelId.cat_desc;
                            catColor = channelId.cat_color;
                        } else {
                            item.setNotecount("0");
                            item.setSupportNum("0");
                            item.setUnSupportNum("0");
                            item.setVideo_hits("0");
                            item.setLikeCount("0");
                            catColor = null;
                            item.cat_desc = null;
                        }
                        item.cat_color = catColor;
                    }
                }
            }
        }
    }

    /**
     * Builds a tag-id-to-name map from the guest user's subscribed focus tags, then decorates each
     * item under the idMap lock. Every non-null item first gets rss type "unknown"; one found in
     * idMap gets the cached type and a color string. The type then selects what is added: "1" sets
     * a focus tag, "0" a media id and "10" a channel name.
     */
    protected void applyFocusTags(Item[] itemArr) {
        if (itemArr == null || this.idMap == null) {
            return;
        }
        List<FocusTag> subscribedFocusTags = AppManifest.getInstance().queryService(IFocusTagDataManager.class).getSubscribedFocusTags(GuestUserHelper.getUin());
        HashMap map = new HashMap();
        if (subscribedFocusTags != null) {
            for (FocusTag focusTag : subscribedFocusTags) {
                if (focusTag != null) {
                    map.put(focusTag.getTagId(), focusTag.getTagName());
                }
            }
        }
        synchronized (this.idMap) {
            for (Item item : itemArr) {
                if (item != null) {
                    item.setRssType("unknown");
                    ChannelId channelId = this.idMap.get(item.getId());
                    if (channelId != null) {
                        item.setRssType(channelId.getType());
                        RssExpressionInfo rssExpressionInfo = item.getRssExpressionInfo();
                        if (rssExpressionInfo == null) {
                            rssExpressionInfo = new RssExpressionInfo();
                            item.setRssExpressionInfo(rssExpressionInfo);
                        }
                        // The color is printed as six lowercase hex digits with a leading "#", so
                        // 0xFF8800 gives "#ff8800".
                        rssExpressionInfo.color = String.format("#%06x", Integer.valueOf(channelId.getColor()));
                        if ("1".equals(channelId.getType())) {
                            // A tag that the user has not subscribed to gets an empty name instead
                            // of null.
                            String strNullToEmpty = StringUtils2.nullToEmpty((String) map.get(channelId.getTagid()));
                            item.setFocusTag(new FocusTag(strNullToEmpty, channelId.getTagid()));
                        } else if ("0".equals(channelId.getType())) {
                            item.setMediaId(channelId.getChlid());
                        } else if ("10".equals(channelId.getType())) {
                            item.setChlname(channelId.getTitle());
                        }
                    }
                }
            }
        }
    }

    public void loadDislikedIds() {
        // The stored value is split on commas, and matching in isInDislikedIds is exact,
        // whole-entry.
        dislikedIds = Arrays.asList(ConfigPrefs.getRssDislikeIds().split(","));
    }

    /**
     * Uses List.contains, so the id must equal one comma-separated entry exactly.
     */
    public boolean isInDislikedIds(String id) {
        List<String> list = dislikedIds;
        if (list != null) {
            return list.contains(id);
        }
        return false;
    }

    /**
     * Uses startsWith, so ids renamed by buildIdsFromItems, "22222222" plus a chlid, still count
     * as special.
     */
    protected boolean isSpecialItem(Item item) {
        return item != null && item.getId() != null && (item.getId().startsWith("22222222") || "222".equals(item.getArticletype()));
    }

    /**
     * Builds each non-null item's content description from the channel; a null array does nothing.
     */
    protected void applyChannelFlags(Item[] itemArr) {
        if (itemArr == null) {
            return;
        }
        for (Item item : itemArr) {
            if (item != null) {
                ChannelItemUtils.buildContentDescription(item, this.channel);
            }
        }
    }

    /**
     * Copies both expression infos from idMap under its lock; an item not found has only its first
     * expression info cleared, and the second one is kept.
     */
    protected void applyExpressionInfo(Item[] itemArr) {
        if (itemArr == null) {
            return;
        }
        synchronized (this.idMap) {
            for (Item item : itemArr) {
                if (item != null) {
                    ChannelId channelId = this.idMap.get(item.getId());
                    if (channelId != null) {
                        item.setRssExpressionInfo(channelId.getExpressionInfo());
                        item.setRssExpressionInfo2(channelId.getExpressionInfo2());
                    } else {
                        item.setRssExpressionInfo(null);
                    }
                }
            }
        }
    }

    /**
     * Logs the item count, then a JSON object keyed by item id, so a repeated id shows only its
     * last title; a JSON error is only printed.
     */
    protected void logItems(Item[] itemArr) {
        LogUploader.logVerbose("channel_list", (itemArr != null ? itemArr.length + " " : "items == null") + this.channelUrl);
        if (itemArr != null) {
            try {
                if (itemArr.length > 0) {
                    JSONObject itemsJson = new JSONObject();
                    for (Item item : itemArr) {
                        if (item != null) {
                            itemsJson.put(item.getId(), item.getTitle() + ", " + item.getChlname());
                        }
                    }
                    JSONObject channelJson = new JSONObject();
                    channelJson.put(this.channelUrl, itemsJson);
                    LogUploader.logVerbose("channel_list", channelJson.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no ids are loaded, rather than an empty array.
     */
    public ChannelId[] getAllIds() {
        ChannelIdCache channelIdCache = this.cache;
        if (channelIdCache != null) {
            return channelIdCache.getIds2();
        }
        return null;
    }

    /**
     * Returns the same array when it holds no nulls and a new, shorter array otherwise; null input
     * is returned as null.
     */
    protected Item[] filterNonNull(Item[] itemArr) {
        if (itemArr != null) {
            List<Item> items = new ArrayList<>(Arrays.asList(itemArr));
            List<Item> nonNullItems = new ArrayList<>();
            for (Item item : items) {
                if (item != null) {
                    nonNullItems.add(item);
                }
            }
            if (nonNullItems.size() != itemArr.length) {
                itemArr = new Item[nonNullItems.size()];
                nonNullItems.toArray(itemArr);
            }
        }
        return itemArr;
    }

    /**
     * Keeps the valid, non-disliked items in order and records dropped ones in droppedPositions.
     * Positions count only items with a non-empty id: for [A, null, B, C] with B invalid, A is 0,
     * B is 1 and C is 2, so droppedPositions gets [1]. Invalid items are also removed from idMap.
     * In the "daily_timeline" channel, stuck items are kept even when disliked. Only the last item
     * whose special info type is "hot" gets rss tail "0".
     */
    protected Item[] filterValidItems(Item[] itemArr, ArrayList<Integer> droppedPositions) {
        int position = 0;
        if (itemArr == null) {
            return new Item[0];
        }
        ArrayList keptItems = new ArrayList();
        Item firstHotItem = null;
        Item lastHotItem = null;
        for (Item item : itemArr) {
            if (item != null && !StringUtils2.isEmpty(item.getId())) {
                if (!isItemValid(item)) {
                    this.idMap.remove(item.getId());
                    if (droppedPositions != null) {
                        droppedPositions.add(Integer.valueOf(position));
                    }
                    LogUploader.logDebug("channel_list", "processItems !isValid " + item.getId() + " title " + item.getTitle() + " articleType " + item.getArticletype());
                } else if (!isDisliked(item) || ("daily_timeline".equals(getChannelServerId(this.channel)) && ArticleUtils.isStick(item))) {
                    if (item.getSpecialInfo() != null && "hot".equals(item.getSpecialInfo().getType())) {
                        if (firstHotItem == null) {
                            firstHotItem = item;
                        }
                        lastHotItem = item;
                    }
                    // In video, gif, daily-hot and video-tag channels, every kept item gets rss
                    // head "0".
                    if (isSpecialChannelType()) {
                        item.setRssHead("0");
                    }
                    keptItems.add(item);
                } else if (droppedPositions != null) {
                    droppedPositions.add(Integer.valueOf(position));
                    LogUploader.logDebug("processItem-dislike", "不喜欢--id " + item.getId() + " --title " + item.getTitle());
                }
                position++;
            }
        }
        if (lastHotItem != null) {
            lastHotItem.setRssTail("0");
        }
        return (Item[]) keptItems.toArray(new Item[keptItems.size()]);
    }

    /**
     * True for the video, gif, daily-hot and video-tag channel types; filterValidItems uses it to
     * choose which items get rss head "0".
     */
    private boolean isSpecialChannelType() {
        return ChannelTypeChecks.isVideo(this.channel) || ChannelTypeChecks.isGif(this.channel) || ChannelTypeChecks.isDailyHot(this.channel) || ChannelTypeChecks.isVideoTag(this.channel);
    }

    /**
     * An item passes only if the RadAdHelper picture check passes, isCacheValid returns false,
     * ArticleTypeFilter.shouldShow returns false, and the channel-specific type check passes.
     * Video channels accept ads, type "402" and types 600/601 outright. Type "101" needs a
     * non-empty video list; other non-"4" types fail, and type "4" needs an available video. Gif
     * channels need picShowType "5" and gif photos. Type 202 needs one sub-item with an id and a
     * title or subtitle, type 203 needs an id and title, and type 409 needs a title.
     */
    private boolean isItemValid(Item item) {
        boolean typeValid;
        if (!RadAdHelper.isInvalidPicType(item)) {
            LogUploader.logDebug("channel_list", "cacheManager !RadUtils.shouldAdShowInList " + item.getId() + " articleType " + item.getArticletype());
            return false;
        }
        boolean chlidEmpty = StringUtils2.isEmpty(item.getChlid());
        boolean titleEmpty = StringUtils2.isEmpty(item.getTitle());
        // These placeholder and container types are treated as having both a chlid and a title, so
        // isCacheValid always sees two non-empty fields for them.
        if (ChannelItemTypes.isPlaceholderId33(item) || ChannelItemTypes.isPlaceholderId22(item) || ChannelItemTypes.isLatestPushItem(item) || ChannelItemTypes.isZhuantiListItem(item) || ChannelItemTypes.isZhuantiItem(item) || ChannelItemTypes.isMrCardItem(item) || ChannelItemTypes.isType301(item) || ArticleUtils.isType26(item) || ArticleUtils.isTopicItem(item)) {
            chlidEmpty = false;
            titleEmpty = false;
        }
        boolean cacheValid = isCacheValid(chlidEmpty, titleEmpty);
        boolean shouldShow = ArticleTypeFilter.shouldShow(item, ItemConverter.getOldRenderKey(item));
        if (ChannelTypeChecks.isVideo(this.channel) || ChannelTypeChecks.isVideoTag(this.channel)) {
            if (RadAdHelper.isRadAd(item) || "402".equals(item.getArticletype()) || ArticleUtils.isType600Or601(item)) {
                typeValid = true;
            } else if (!"4".equals(item.getArticletype()) && !RadAdHelper.isRadAd(item)) {
                if (!"101".equals(item.getArticletype())) {
                    LogUploader.logDebug("channel_list", "cacheManager isValid error:  (articleType != and !isAd and articleType != 101 " + item.getId() + " articleType " + item.getArticletype());
                    typeValid = false;
                } else if (item.getVideolist() == null || item.getVideolist().length == 0) {
                    LogUploader.logDebug("channel_list", "cacheManager isValid error:  (articleType != and !isAd and videolist length == 0) " + item.getId() + " articleType " + item.getArticletype());
                    typeValid = false;
                } else {
                    typeValid = true;
                }
            } else if (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null || !item.getVideo_channel().getVideo().isAvailable()) {
                LogUploader.logDebug("channel_list", "cacheManager isValid error:  (video_channel == null or video_channel video == null or video not available) " + item.getId() + " articleType " + item.getArticletype());
                typeValid = false;
            } else {
                typeValid = true;
            }
        } else if (ChannelTypeChecks.isGif(this.channel)) {
            if (!"5".equals(item.getPicShowType()) || item.getGif_channel() == null || item.getGif_channel().getGif_photos() == null || item.getGif_channel().getGif_photos().length == 0) {
                LogUploader.logDebug("channel_list", "cacheManager isValid error:  in gifChannel but (picShowType != 5 or gif_channel == null or gif_photos length == 0) " + item.getId() + " articleType " + item.getArticletype());
                typeValid = false;
            } else {
                typeValid = true;
            }
        } else if (ChannelTypeChecks.isPhoto(this.channel)) {
            if (ChannelItemUtils.hasPhotoGallery(item) || ChannelItemUtils.isVideoOrLiveType(item)) {
                typeValid = true;
            } else {
                LogUploader.logDebug("channel_list", "cacheManager isValid error:  in photoChannel but (not photoItem and not videoItem) " + item.getId() + " articleType " + item.getArticletype());
                typeValid = false;
            }
            // Photo channels return here and skip isCacheValid: the item passes if it has a chlid,
            // shouldShow is false and it is a gallery, video or live item.
            return (chlidEmpty || shouldShow || !typeValid) ? false : true;
        } else if (ArticleUtils.isType202(item)) {
            typeValid = false;
            for (Item item2 : item.getSpecialListItems()) {
                if (!TextUtils.isEmpty(item2.id) && (!TextUtils.isEmpty(item2.getTitle()) || !TextUtils.isEmpty(item2.subTitle))) {
                    typeValid = true;
                }
            }
        } else if (ArticleUtils.isType203(item)) {
            typeValid = !TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.title);
        } else {
            typeValid = !ArticleUtils.isType409(item) || !titleEmpty;
        }
        return !cacheValid && !shouldShow && typeValid;
    }

    /**
     * Nothing runs until subscription, and the work then runs on the subscribing thread. A forward
     * read starts at the tag's bottomIndex and a backward read at its topIndex, with
     * needUpdateIndex set. An absent result completes without emitting.
     */
    public Observable<ChannelListResultWrapper> readDataObservable(final int count, final boolean isForward, final ChannelFetchType channelFetchType, final ArrayList<String> idList, final String tag) {
        return Observable.fromCallable(new Callable<Optional<ChannelListResultWrapper>>() {
            @Override
            public Optional<ChannelListResultWrapper> call() throws Exception {
                PageIndex pageIndex = BaseListItemsCache.this.pageIndexMap.get(tag);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    BaseListItemsCache.this.pageIndexMap.put(tag, pageIndex);
                }
                return Optional.of(BaseListItemsCache.this.readDataFromIndex(isForward ? pageIndex.bottomIndex : pageIndex.topIndex, isForward, count, channelFetchType, true, idList, tag));
            }
        }).flatMap(new Function<Optional<ChannelListResultWrapper>, Observable<ChannelListResultWrapper>>() {
            @Override
            public Observable<ChannelListResultWrapper> apply(Optional<ChannelListResultWrapper> optional) throws Exception {
                return optional.isPresent() ? Observable.just(optional.get()) : Observable.empty();
            }
        });
    }

    /**
     * On subscription, makes sure the table exists and reads firstScreenSize items forward from
     * index 0 as a first-screen request. A null or empty wrapper completes without emitting, so
     * subscribers see either one non-empty wrapper or nothing.
     */
    public Observable<ChannelListResultWrapper> loadFirstScreen(final String tag) {
        return Observable.fromCallable(new Callable<Optional<ChannelListResultWrapper>>() {
            @Override
            public Optional<ChannelListResultWrapper> call() throws Exception {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "cacheManger 开始加载首屏缓存   " + BaseListItemsCache.this.channelUrl);
                }
                BaseListItemsCache.this.initLocalStore();
                PageIndex pageIndex = BaseListItemsCache.this.getPageIndex(tag);
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("channel_list", "cacheManger getFirstScreenData " + pageIndex.hasGetFirstScreenData + "  " + BaseListItemsCache.this.channelUrl);
                }
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logVerbose("channel_list", "cacheManger getFirstScreenData url= " + BaseListItemsCache.this.channelUrl + " startLoadTime=" + System.currentTimeMillis());
                }
                return Optional.of(BaseListItemsCache.this.readDataPublic(true, 0, true, BaseListItemsCache.firstScreenSize, ChannelFetchType.FETCH_FIRST_SCREEN, true, new ArrayList<String>(), tag));
            }
        }).flatMap(new Function<Optional<ChannelListResultWrapper>, Observable<ChannelListResultWrapper>>() {
            @Override
            public Observable<ChannelListResultWrapper> apply(Optional<ChannelListResultWrapper> optional) throws Exception {
                ChannelListResultWrapper orElse = optional.orElse(null);
                if (orElse == null || orElse.isResultEmpty()) {
                    LogUploader.logDebug("channel_list", "cacheManger 首屏缓存无数据 " + BaseListItemsCache.this.channelUrl);
                    return Observable.empty();
                }
                return Observable.just(orElse);
            }
        });
    }

    /**
     * Packs the arguments into a ChannelLoadRequest; the current strategy decides whether to load
     * files, call readData or fall back to handleNoCache.
     */
    public synchronized ChannelListResultWrapper readDataPublic(boolean isFirstScreen, int startIndex, boolean isForward, int count, ChannelFetchType channelFetchType, boolean needUpdateIndex, ArrayList<String> idList, String tag) {
        ChannelLoadRequest channelLoadRequest = new ChannelLoadRequest();
        channelLoadRequest.isFirstScreen = isFirstScreen;
        channelLoadRequest.startIndex = startIndex;
        channelLoadRequest.count = count;
        channelLoadRequest.isForward = isForward;
        channelLoadRequest.fetchType = channelFetchType;
        channelLoadRequest.needUpdateIndex = needUpdateIndex;
        channelLoadRequest.idList = idList;
        channelLoadRequest.tag = tag;
        return loadWithDelegate(channelLoadRequest);
    }

    /**
     * The second-screen flag is set to true before the read, so the tag is never read twice even
     * if this read returns null. The read starts at bottomIndex and asks for 20 minus
     * firstScreenSize items: with a first screen of 8, that is 12.
     */
    public Observable<ChannelListResultWrapper> loadSecondScreen(final String tag) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return BaseListItemsCache.this.getPageIndex(tag).hasGetSecondScreenData;
            }
        }).flatMap(new Function<Boolean, Observable<ChannelListResultWrapper>>() {
            @Override
            public Observable<ChannelListResultWrapper> apply(Boolean loaded) {
                if (loaded) {
                    return Observable.empty();
                }
                PageIndex pageIndex = BaseListItemsCache.this.getPageIndex(tag);
                pageIndex.hasGetSecondScreenData = true;
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logVerbose("channel_list", "cacheManger getSecondScreenData url= " + BaseListItemsCache.this.channelUrl + " startLoadTime=" + System.currentTimeMillis());
                }
                ChannelListResultWrapper channelListResultWrapperReadDataFromIndex = BaseListItemsCache.this.readDataFromIndex(pageIndex.bottomIndex, true, 20 - BaseListItemsCache.firstScreenSize, ChannelFetchType.FETCH_FIRST_OTHERS, true, new ArrayList<String>(), tag);
                if (channelListResultWrapperReadDataFromIndex == null) {
                    return Observable.empty();
                }
                return Observable.just(channelListResultWrapperReadDataFromIndex);
            }
        });
    }

    /**
     * Queued on the pool, and skipped if localStore is still null at run time. clearFirst empties
     * the table; otherwise a non-null keepIds deletes every stored row whose id is not listed. The
     * items are inserted after either step, and with clearFirst false and keepIds null they are
     * simply inserted.
     */
    protected void saveToDb(final boolean clearFirst, final Item[] itemArr, final boolean insertFlag, final List<String> keepIds) {
        ThreadPoolHelper.execute(new NamedTask("ChannelItemsIntoDB") {
            @Override
            public void run() {
                if (BaseListItemsCache.this.localStore != null) {
                    if (clearFirst) {
                        BaseListItemsCache.this.localStore.clearTable(BaseListItemsCache.this.channelUrl);
                    } else if (keepIds != null) {
                        for (String id : BaseListItemsCache.this.localStore.getAllIds(BaseListItemsCache.this.channelUrl)) {
                            if (!keepIds.contains(id)) {
                                BaseListItemsCache.this.localStore.deleteItem(id, BaseListItemsCache.this.channelUrl);
                            }
                        }
                    }
                    BaseListItemsCache.this.localStore.insertItems(itemArr, BaseListItemsCache.this.channelUrl, insertFlag);
                }
            }
        }, 1);
    }

    /**
     * Removes the id as a top-level entry, then as a sub-item of any stored container item.
     */
    public void removeId(String id, String tag, boolean save) {
        removeIdFromMap(id, tag, save);
        removeSubItem(id, tag, save);
    }

    /**
     * Does nothing unless idMap holds the id. The page indexes are shifted before cache.removeId,
     * because the shift needs the id's position. Only when cache really removed the id and save is
     * true are the index files rewritten and the item's row deleted.
     */
    public void removeIdFromMap(String id, String tag, boolean save) {
        if (this.idMap != null && this.idMap.containsKey(id)) {
            this.idMap.remove(id);
            updatePageIndex(id, tag, false);
            if (this.cache != null && this.cache.removeId(id) && save) {
                saveItems(false, null, false);
                this.localStore.deleteItem(id, this.channelUrl);
            }
        }
    }

    /**
     * Reads the stored item for every idMap entry and deletes every sub-item row whose id equals
     * subId. If that removes every sub-item, for example a container with one matching sub-item,
     * the container leaves idMap and the page indexes are shifted. If save is true it also leaves
     * cache and the table, the same way as in removeIdFromMap. A container with two sub-items and
     * one match is kept.
     */
    private void removeSubItem(String subId, String tag, boolean save) {
        if (this.idMap == null || this.idMap.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, ChannelId>> it = this.idMap.entrySet().iterator();
        while (it.hasNext()) {
            ChannelId value = it.next().getValue();
            if (value != null) {
                String id = value.getId();
                if (!TextUtils.isEmpty(id)) {
                    Item item = this.localStore.getItem(id, this.channelUrl);
                    if (item != null) {
                        Item[] specialListItems = item.getSpecialListItems();
                        if (specialListItems.length == 0) {
                            continue;
                        }
                        int length = specialListItems.length;
                        for (Item subItem : specialListItems) {
                            if (subItem.id.equals(subId)) {
                                length--;
                                this.localStore.deleteItem(subId, this.channelUrl);
                            }
                        }
                        if (length == 0) {
                            it.remove();
                            updatePageIndex(id, tag, false);
                            if (this.cache != null && this.cache.removeId(id) && save) {
                                saveItems(false, null, false);
                                this.localStore.deleteItem(id, this.channelUrl);
                            }
                        }
                    }
                }
            }
        }
    }
}
