/*
 * Keeps a per-channel cache of list item ids and item bodies. Ids live in a ChannelIdCache that is
 * persisted as two Parcel files, one for the first screen and one for the rest; items live in
 * ItemCacheDb; and the concurrent idMap indexes every cached id for dedup and count lookups. The
 * constructor starts an asynchronous load of the first file. getFirstScreenData,
 * getSecondScreenData and fetchRemote pack LoadRequests that run through the pluggable
 * LoadStrategy, while subclasses decode parcels, read cached slices and merge network results
 * through the abstract hooks. Per-tab PageIndex entries hold the top and bottom read positions,
 * and network items pass through processItems, buildChannelIds and updateIdMap before saveItems
 * persists them.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.account.guest.GuestUtil;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.ChannelIdCache;
import com.tencent.reading.cache.ItemCacheDb;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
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
import com.tencent.reading.retro.Optional;
import com.tencent.reading.rss.ArticleFilter;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimes;
import com.tencent.reading.rss.channels.util.StickyItemCache;
import com.tencent.reading.rss.event.IndexedStringEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.thinker.framework.base.event.EventBus;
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
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 接口数据缓存层
 * 主要负责调用<code>ChannelIdCache</code>和<code>ItemCacheDb</code>进行频道接口数据的缓存
 */
public abstract class BaseChannelCache {

    /**
     * Number of ids that make up the first screen. It is read once from resources when the class
     * loads and is shared by every instance. It is the count for the first-screen fetch, and the
     * second screen asks for 20 minus it; a value of 8, for example, gives a second-screen request
     * of 12.
     */
    public static int firstScreenItemCount;

    static {
        firstScreenItemCount = AppGlobals.getApplication().getResources().getInteger(MainBaseResources.integer.list_first_item_count);
    }

    // 加载频道ID缓存类
    protected ChannelIdCache channelIdCache;

    // 缓存到数据库的manager
    protected ItemCacheDb itemCacheDb;

    // 当前频道id
    protected String currentChlid = "";
    /**
     * Only written through setFeatureEnabled here.
     */
    protected boolean featureEnabled = false;

    /**
     * Maps a tab or channel key to its read positions. It is a plain HashMap whose entries are
     * created lazily by getPageIndex and by the other index methods. A null or empty key passed to
     * resetIndex or updateIndexByRefresh clears every entry.
     */
    protected HashMap<String, PageIndex> pageIndexMap = new HashMap<>();

    /**
     * Read window of one tab over the ids in channelIdCache. topIndex and bottomIndex bound what
     * has already been handed out. The fields are volatile so that writes made on background
     * loader threads are visible to other threads without locking.
     */
    public static class PageIndex {
        public volatile int topIndex;
        public volatile int bottomIndex;
        /**
         * firstScreenLoaded is set by getSecondScreenData before its fetch, so the second screen
         * is requested at most once until setOnlyRefreshMode or setAllMode clears it.
         * firstScreenDataFetched is checked by loadCacheFilesIfNeeded to skip rereading the first
         * file.
         */
        public volatile boolean firstScreenLoaded;
        public volatile boolean firstScreenDataFetched;
        // 非 0 时索引会随 id 的增删而调整
        public int mode = 0;
    }

    /**
     * Guards the lazy setup in initCacheManager. Without it, the constructor's background task and
     * a first-screen subscriber could both open the channel in the database.
     */
    private Object initLock = new Object();

    /**
     * 文件缓存
     */
    protected File firstFile;
    /**
     * Both files sit under StoragePaths.cacheDir in an "ids" folder, named after the channel id
     * with the suffixes _first and _other. Loading needs both files to exist, even when only the
     * first one is read.
     */
    protected File otherFile;

    protected Channel channel;

    /**
     * Every fetch ends in loadRequest, which hands the LoadRequest to this strategy. setDataSource
     * can swap it out.
     */
    protected LoadStrategy loadStrategy = new FileCheckLoader(this);

    /** 缓存文件是否已加载 */
    boolean firstFileLoaded = false;
    /**
     * Each flag is set after the first attempt to read its file, whether or not that read
     * succeeded. From then on, the load methods report success only when channelIdCache is
     * non-null, and they never reread the file.
     */
    boolean otherFileLoaded = false;
    protected final int maxIdCount = 10000;
    /**
     * Id-to-ChannelId index of everything currently cached. Single operations are concurrent-safe,
     * but compound updates in updateIdMap, fillRssInfo, fillExpressionInfo and restoreCounts also
     * lock on the map itself so they don't interleave.
     */
    protected final ConcurrentHashMap<String, ChannelId> idMap = new ConcurrentHashMap<>();
    /**
     * Static, so every instance shares it; each constructor call replaces it through
     * loadConfigChannelList.
     */
    protected static List<String> configChannelList = new ArrayList<>();

    /**
     * Only file paths are set up synchronously. The first file is loaded on TaskExecutor, so the
     * cache may still be empty right after construction; callers should go through the load
     * methods or isAllCacheLoaded rather than assume data is present.
     */
    public BaseChannelCache(String chlid, Channel channel, final String tag) {
        this.currentChlid = chlid;
        this.channel = channel;
        // id文件
        firstFile = new File(getCacheFilePath(currentChlid + "_first"));
        otherFile = new File(getCacheFilePath(currentChlid + "_other"));
        // 异步加载第一页缓存文件
        TaskExecutor.execute(new NamedTask("init_cache_load_file") {
            @Override
            public void run() {
                BaseChannelCache.this.loadFirstFile(tag);
            }
        }, 14);
        loadConfigChannelList();
    }

    /**
     * 这里是获取是否所有缓存文件都加载好了
     */
    public boolean isAllCacheLoaded(String tag) {
        if (!StringFormatUtils.isEmpty(tag)) {
            return getPageIndex(tag).firstScreenLoaded;
        }
        return true;
    }

    /**
     * 初始化cacheManager
     */
    public void initCacheManager() {
        // The first caller takes the ItemCacheDb singleton. If the first id file is missing, the
        // channel's database rows are reset so the database doesn't keep items that no id refers
        // to. A failure in that reset is printed and swallowed, so loadChannel still runs.
        synchronized (initLock) {
            if (itemCacheDb == null) {
                itemCacheDb = ItemCacheDb.getInstance();
                try {
                    if (!firstFile.exists()) {
                        itemCacheDb.resetChannel(currentChlid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemCacheDb.loadChannel(currentChlid);
            }
        }
    }

    /**
     * 获取第一页的缓存更新时间
     */
    public long getFirstFileLastModified() {
        // Returns 0 when there is no file, which callers can treat as never cached.
        if (firstFile.isFile() && firstFile.exists()) {
            return firstFile.lastModified();
        }
        return 0;
    }

    /**
     * 从Parcel中读出缓存数据
     */
    protected ChannelIdCache.CacheParcel readCacheParcel(Parcel parcel) {
        // Reads with CacheParcel's own class loader. It is protected so a subclass can change how
        // the parcel is decoded.
        return (ChannelIdCache.CacheParcel) parcel.readParcelable(ChannelIdCache.CacheParcel.class.getClassLoader());
    }

    /**
     * 异步删除缓存文件，并重置数据库中当前频道的数据
     */
    protected void clearCacheFiles() {
        // Runs in the background while holding this object's monitor. That is the same monitor
        // used by the synchronized read and fetch methods, so a wipe cannot interleave with a
        // read. The channel is reloaded right after its database rows are reset.
        TaskExecutor.execute(new NamedTask("clear_cache_manager") {
            @Override
            public void run() {
                synchronized (BaseChannelCache.this) {
                    if (firstFile != null) {
                        FileUtil.delete(firstFile, false);
                    }
                    if (otherFile != null) {
                        FileUtil.delete(otherFile, false);
                    }
                    if (itemCacheDb != null) {
                        itemCacheDb.resetChannel(currentChlid);
                        itemCacheDb.loadChannel(currentChlid);
                    }
                }
            }
        }, 1);
    }

    /**
     * 从缓存文件中加载第一页缓存
     * @param channelKey 当前tab key，如果分页就会用到这个参数作为key
     */
    boolean loadFirstFile(String channelKey) {
        // initCacheManager comes first so the database is ready before any parcel reaches
        // onCacheParcelLoaded. The per-path lock from FileUtil serializes concurrent loaders of
        // this file. After the first attempt, the result only reflects whether channelIdCache
        // exists.
        initCacheManager();
        boolean hasCache = true;
        synchronized (FileUtil.getLock(firstFile.getPath())) {
            boolean loaded;
            if (!firstFileLoaded) {
                if (cacheFilesExist()) {
                    loaded = loadFromFile(firstFile, channelKey);
                    if (MobileUtil.isDebuggable()) {
                        UploadLogManager.info("channel_list", "cacheManager loadFirstFile fileName= " + firstFile.getName() + "  url= " + currentChlid + "  successTime=" + System.currentTimeMillis());
                    }
                    // 加载成功就会把ID对应关系添加到缓存系统
                    if (loaded) {
                        // idMap is cleared before the rebuild so ids from a previous state don't
                        // survive. It is then refilled from whatever channelIdCache holds after
                        // the subclass has handled the parcel.
                        idMap.clear();
                        if (channelIdCache != null) {
                            updateIdMap(channelIdCache.getIds(), null, null, null);
                        }
                    } else {
                        // 加载失败就删除缓存文件
                        clearCacheFiles();
                    }
                } else {
                    // Neither file may be missing; if one is, nothing is read and the result is
                    // "no cache".
                    hasCache = false;
                    loaded = false;
                }
                firstFileLoaded = true;
            } else {
                if (channelIdCache == null) {
                    hasCache = false;
                }
                loaded = hasCache;
            }
            return loaded;
        }
    }

    /**
     * Reads the second id file, but only after the first file has loaded successfully.
     * loadFirstFile is called while this file's lock is held, so the lock order is other file then
     * first file; any new code that takes both locks should keep that order.
     */
    boolean loadOtherFile(String channelKey) {
        synchronized (FileUtil.getLock(otherFile.getPath())) {
            boolean loaded;
            if (otherFileLoaded) {
                if (channelIdCache == null) {
                    loaded = false;
                } else {
                    loaded = true;
                }
            } else {
                loaded = false;
                // 如果两个文件都存在，就会加载第二个文件
                if (cacheFilesExist()) {
                    // Short-circuit evaluation means the other file is parsed only when the first
                    // one loaded, whether now or earlier.
                    if (loadFirstFile(channelKey) && loadFromFile(otherFile, channelKey)) {
                        loaded = true;
                    }
                    if (loaded) {
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.info("channel_list", "cacheManager loadSecondFile fileName= " + otherFile.getName() + "  url= " + currentChlid + "  successTime=" + System.currentTimeMillis());
                        }
                        if (channelIdCache != null) {
                            idMap.clear();
                            updateIdMap(channelIdCache.getIds(), null, null, null);
                        }
                    } else {
                        // A failed second load deletes both files and resets the channel in the
                        // database, not just this file.
                        clearCacheFiles();
                    }
                }
                // Set even on failure, so a broken file is not retried until the flag is reset
                // elsewhere.
                otherFileLoaded = true;
            }
            return loaded;
        }
    }

    /**
     * 确认是否文件都存在
     */
    boolean cacheFilesExist() {
        return firstFile.exists() && otherFile.exists();
    }

    /**
     * 从文件读取缓存数据并交给子类处理
     */
    private boolean loadFromFile(File file, String channelKey) {
        // Reads the whole file into memory, unmarshalls it into a Parcel and decodes a
        // CacheParcel. The parcel is tagged type 1 for the first file, 2 for the other file and 0
        // otherwise, then handed to the subclass. Any exception or OutOfMemoryError deletes both
        // cache files and returns false.
        FileInputStream fileInputStream = null;
        boolean ret = false;
        Parcel obtain = Parcel.obtain();
        try {
            try {
                fileInputStream = new FileInputStream(file);
                // The buffer is sized from the file length cast to int, so a very large file can
                // exhaust memory; the OutOfMemoryError branch below handles that.
                byte[] marshall = new byte[((int) file.length())];
                fileInputStream.read(marshall);
                fileInputStream.close();
                obtain.unmarshall(marshall, 0, marshall.length);
                // unmarshall leaves the read position at the end of the data, so it must be
                // rewound before the parcel can be decoded.
                obtain.setDataPosition(0);
                ChannelIdCache.CacheParcel cacheParcel = readCacheParcel(obtain);
                if (cacheParcel != null) {
                    // The comparison is by reference against the two fields, so a different File
                    // object with the same path would get type 0.
                    if (file == firstFile) {
                        // 首屏
                        cacheParcel.setType(1);
                    } else if (file == otherFile) {
                        // 非首屏
                        cacheParcel.setType(2);
                    } else {
                        cacheParcel.setType(0);
                    }
                    // Reaching here counts as success regardless of what the subclass does with
                    // the parcel.
                    onCacheParcelLoaded(cacheParcel, channelKey);
                    ret = true;
                }
            } catch (Exception e) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception closeError) {
                        e.printStackTrace();
                    }
                }
                clearCacheFiles();
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                clearCacheFiles();
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // 其他任何异常都视为加载失败
            ret = false;
        } finally {
            // The pooled Parcel is returned on every path, including failures.
            obtain.recycle();
        }
        return ret;
    }

    /**
     * 由子类处理从缓存文件读出的数据
     */
    protected abstract void onCacheParcelLoaded(ChannelIdCache.CacheParcel cacheParcel, String channelKey);

    /**
     * 从<code>startIndex</code>开始读取缓存数据，超出缓存范围时返回空的本地结果
     */
    protected synchronized ChannelListResultWrapper readData(int startIndex, int endIndex, boolean isForward, ChannelFetchType type, boolean needUpdatePos, ArrayList<String> excludeIds, String channelKey) {
        // Synchronized on the instance, which is the same monitor the file-clearing tasks use. It
        // returns null when no ids are loaded. A start inside the cache, or at 0, is served by the
        // subclass's readCachedData, and endIndex is forwarded into that method's count slot. Any
        // other start produces an empty local wrapper.
        ChannelListResultWrapper instance;
        if (channelIdCache == null) {
            instance = null;
        } else {
            UploadLogManager.debug("channel_list", "readData " + startIndex + " count " + endIndex + " isForward: " + isForward + " fetchType: " + (type == null ? "null" : type.convertToString()) + " " + currentChlid);
            int maxCount = channelIdCache.size();
            // With 30 cached ids, startIndex 29 is served and 30 is a miss. A start of 0 is always
            // delegated, even when the cache is empty.
            if (startIndex < maxCount || startIndex == 0) {
                return readCachedData(startIndex, isForward, endIndex, excludeIds, type, needUpdatePos, channelKey);
            }
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("channel_list", "cacheManager " + getServerId(channel) + "  Can't get cache! startIndex " + startIndex + " count " + endIndex + " needUpdateIndex " + needUpdatePos + " tag " + channelKey + " channelFetchType " + (type == null ? "null " : type.name()));
            }
            // The miss result is marked FROM_LOCAL with the requested direction and passes through
            // the onCacheMissed hook before it is returned.
            ChannelListResultWrapper instance2 = ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_LOCAL, type, getDirectionFlag(isForward));
            onCacheMissed(instance2);
            return instance2;
        }
        return instance;
    }


    /**
     * 获取频道的serverId，频道为空时返回空串
     */
    protected String getServerId(Channel channel) {
        return channel != null ? channel.getServerId() : "";
    }



    /**
     * Returns null until some id cache has been loaded or built.
     */
    public ChannelId[] getChannelIds() {
        if (this.channelIdCache != null) {
            return this.channelIdCache.getIds();
        }
        return null;
    }

    /**
     * Acts only for tabs in mode 1 and only when both files exist. The first file is read unless
     * the tab already fetched first-screen data or ids from that file are already present. The
     * second file is read unless the second screen was already served.
     */
    public void loadCacheFilesIfNeeded(String channelKey) {
        if (getPageIndex(channelKey).mode == 1 && cacheFilesExist()) {
            PageIndex pageIndex = getPageIndex(channelKey);
            if (!pageIndex.firstScreenDataFetched && needLoadFile(true)) {
                loadFirstFile(channelKey);
            }
            if (!pageIndex.firstScreenLoaded && needLoadFile(false)) {
                loadOtherFile(channelKey);
            }
        }
    }

    /**
     * The callable runs on whatever scheduler the subscriber chooses. It makes sure the database
     * is open, then asks the strategy for the first firstScreenItemCount ids from index 0 with
     * fromCache, forceRefresh and pullUp all set. A missing or empty result completes the stream
     * without emitting anything.
     */
    public Observable<ChannelListResultWrapper> getFirstScreenData(final String tag) {
        return Observable.fromCallable(new Callable() {
            public Optional<ChannelListResultWrapper> loadFirstScreen() throws Exception {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("channel_list", "cacheManger 开始加载首屏缓存   " + currentChlid);
                }
                initCacheManager();
                PageIndex pageIndex = getPageIndex(tag);
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("channel_list", "cacheManger getFirstScreenData " + pageIndex.firstScreenDataFetched + "  " + currentChlid);
                }
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.info("channel_list", "cacheManger getFirstScreenData url= " + currentChlid + " startLoadTime=" + System.currentTimeMillis());
                }
                // Argument order maps onto LoadRequest fields: fromCache true, start 0,
                // forceRefresh true, the count, the fetch type, pullUp true, no excluded ids, and
                // the tab key.
                ChannelListResultWrapper result = fetchWithParams(true, 0, true, firstScreenItemCount, ChannelFetchType.FETCH_FIRST_SCREEN, true, new ArrayList<String>(), tag);
                return Optional.of(result);
            }

            @Override
            public Object call() throws Exception {
                return loadFirstScreen();
            }
        })
                .flatMap(new Function() {
                    // Turns an absent or empty result into an empty Observable, so subscribers see
                    // completion instead of an empty list.
                    public Observable<ChannelListResultWrapper> wrapFirstScreen(Optional<ChannelListResultWrapper> channelListResultWrapperOptional) throws Exception {
                        ChannelListResultWrapper orElse = channelListResultWrapperOptional.orElse(null);
                        if (orElse == null || orElse.isResultEmpty()) {
                            UploadLogManager.debug("channel_list", "cacheManger 首屏缓存无数据 " + currentChlid);
                            return Observable.empty();
                        }
                        return Observable.just(orElse);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return wrapFirstScreen((Optional<ChannelListResultWrapper>) o);
                    }
                });
    }


    /**
     * Emits nothing if the tab already served its second screen. Otherwise it marks the tab before
     * fetching and reads from the tab's bottomIndex with count 20 minus firstScreenItemCount, not
     * from memory. For example, with a first screen of 8 and a bottomIndex of 8, it requests 12
     * ids starting at index 8.
     */
    public Observable<ChannelListResultWrapper> getSecondScreenData(final String tag) {
        return Observable.fromCallable(new Callable() {
            public Boolean isSecondScreenLoaded() throws Exception {
                return getPageIndex(tag).firstScreenLoaded;
            }

            @Override
            public Object call() throws Exception {
                return isSecondScreenLoaded();
            }
        })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return loadSecondScreen((Boolean) o);
                    }

                    public Observable<ChannelListResultWrapper> loadSecondScreen(Boolean loaded) {
                        if (loaded) {
                            return Observable.empty();
                        }
                        PageIndex pageIndex = getPageIndex(tag);
                        // The flag is set before the fetch, so a null result still counts as
                        // loaded and repeated subscriptions don't fetch again.
                        pageIndex.firstScreenLoaded = true;
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.info("channel_list", "cacheManger getSecondScreenData url= " + currentChlid + " startLoadTime=" + System.currentTimeMillis());
                        }
                        int bottomIndex = pageIndex.bottomIndex;
                        ChannelListResultWrapper local = fetchData(bottomIndex, true, 20 - firstScreenItemCount, ChannelFetchType.FETCH_FIRST_OTHERS, true, new ArrayList<String>(), tag);
                        if (local == null) {
                            return Observable.empty();
                        }
                        return Observable.just(local);
                    }
                });
    }

    /**
     * A file needs loading unless ids are already present and that file's loaded flag is set.
     */
    private boolean needLoadFile(boolean isFirstFile) {
        if (isFirstFile) {
            if (this.channelIdCache != null && this.channelIdCache.size() > 0 && this.firstFileLoaded) {
                return false;
            }
        } else if (this.channelIdCache != null && this.channelIdCache.size() > 0 && this.otherFileLoaded) {
            return false;
        }
        return true;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseChannelCache setDataSource(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /**
     * Copies the arguments into a LoadRequest: isFromMemory becomes fromCache, forceUpdate becomes
     * forceRefresh and needsSetPos becomes pullUp. Both this method and loadRequest are
     * synchronized on the instance, so strategy loads run one at a time.
     */
    private synchronized ChannelListResultWrapper fetchWithParams(boolean isFromMemory, int startIndex, boolean forceUpdate, int count, ChannelFetchType type, boolean needsSetPos, ArrayList<String> excludedIds, String channelKey) {
        LoadRequest request = new LoadRequest();
        request.fromCache = isFromMemory;
        request.startIndex = startIndex;
        request.count = count;
        request.forceRefresh = forceUpdate;
        request.fetchType = type;
        request.pullUp = needsSetPos;
        request.excludedIds = excludedIds;
        request.channelKey = channelKey;
        return loadRequest(request);
    }

    synchronized ChannelListResultWrapper loadRequest(LoadRequest request) {
        return loadStrategy.load(request);
    }

    /**
     * With clearAll, the channel's refresh time is reset to 0, its database rows are reset and
     * reloaded, and an IndexedStringEvent with the server id and 0 is posted. Without clearAll,
     * only the other id file is deleted. Both branches return null.
     */
    ChannelListResultWrapper resetCache(String chlid, boolean clearAll, ChannelFetchType channelFetchType, boolean flag) {
        if (clearAll) {
            ChannelRefreshTimes.saveRefreshTime(0L, getServerId(channel), chlid);
            resetItemDb();
            EventBus.getInstance().post(new IndexedStringEvent(getServerId(channel), 0));
        } else if (this.otherFile != null && this.otherFile.exists()) {
            FileUtil.delete(otherFile, false);
        }
        return null;
    }

    /**
     * Dereferences itemCacheDb directly, so initCacheManager must have run first.
     */
    void resetItemDb() {
        itemCacheDb.resetChannel(currentChlid);
        itemCacheDb.loadChannel(currentChlid);
    }

    /**
     * Always a non-memory request. isForward is passed into fetchWithParams' forceUpdate slot, so
     * it ends up as the request's forceRefresh.
     */
    protected synchronized ChannelListResultWrapper fetchData(int startIndex, boolean isForward, int count, ChannelFetchType type, boolean needsSetPos, ArrayList<String> excludedIds, String channelKey) {
        return fetchWithParams(false, startIndex, isForward, count, type, needsSetPos, excludedIds, channelKey);
    }

    /**
     * The start comes from the tab's bottomIndex when going forward and from topIndex otherwise.
     * The parameter named startIndex is passed as the count. For example, going forward with a
     * bottomIndex of 20 and startIndex 10 requests 10 ids from index 20.
     */
    public Observable<ChannelListResultWrapper> fetchRemote(final int startIndex, final boolean isForward, final ChannelFetchType type, final ArrayList<String> excludedIds, final String channelKey) {
        return Observable.fromCallable(new Callable() {
            public Optional<ChannelListResultWrapper> fetchPage() throws Exception {
                PageIndex pageIndex = pageIndexMap.get(channelKey);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    pageIndexMap.put(channelKey, pageIndex);
                }
                // Direction only chooses which edge of the tab's window the request grows from.
                int num = isForward ? pageIndex.bottomIndex : pageIndex.topIndex;
                ChannelListResultWrapper result = fetchData(num, isForward, startIndex, type, true, excludedIds, channelKey);
                return Optional.of(result);
            }

            @Override
            public Object call() throws Exception {
                return fetchPage();
            }
        })
                .flatMap(new Function() {
                    // Only a present Optional is emitted; otherwise the stream completes without
                    // emitting.
                    public Observable<ChannelListResultWrapper> wrapPage(Optional<ChannelListResultWrapper> channelListResultWrapperOptional) throws Exception {
                        if (channelListResultWrapperOptional.isPresent()) {
                            ChannelListResultWrapper result = channelListResultWrapperOptional.get();
                            return Observable.just(result);
                        }
                        return Observable.empty();
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return wrapPage((Optional<ChannelListResultWrapper>) o);
                    }
                });
    }

    /**
     * The argument is ignored; the result is the id count, or 0 before any ids are loaded.
     */
    public int getIdCount(int i) {
        return this.channelIdCache == null ? 0 : this.channelIdCache.size();
    }

    protected void setCurrentChannel(Item[] itemArr) {
        if (!(itemArr == null || itemArr.length <= 0 || itemArr == null)) {
            for (Item item : itemArr) {
                if (item != null) {
                    item.currentChlid = this.currentChlid;
                }
            }
        }
    }

    /**
     * Decorates items from their cached ChannelId. It first builds a tag-id-to-name map from the
     * current user's subscribed focus tags. Each item starts as rss type "unknown". For a known
     * id, the item takes the ChannelId's type and a hex color string, then one extra field by
     * type: a focus tag for "1", a media id from chlid for "0", or a channel name from the title
     * for "10".
     */
    protected void fillRssInfo(Item[] itemArr) {
        if (itemArr != null && this.idMap != null) {
            List<FocusTag> subscribedFocusTags = ((IFocusTagDataManager) AppManifest.getInstance()
                    .queryService(IFocusTagDataManager.class))
                    .getSubscribedFocusTags(GuestUtil.getUserId());
            HashMap tagNames = new HashMap();
            if (subscribedFocusTags != null) {
                for (FocusTag focustag : subscribedFocusTags) {
                    if (focustag != null) {
                        tagNames.put(focustag.getTagId(), focustag.getTagName());
                    }
                }
            }
            // Locked so that a concurrent updateIdMap cannot swap entries while a batch is being
            // decorated.
            synchronized (this.idMap) {
                for (Item item : itemArr) {
                    if (item != null) {
                        item.setRssType("unknown");
                        String id = item.getId();
                        ChannelId channelId = this.idMap.get(id);
                        if (channelId != null) {
                            item.setRssType(channelId.getType());
                            RssExpressionInfo expressionInfo = item.getRssExpressionInfo();
                            if (expressionInfo == null) {
                                expressionInfo = new RssExpressionInfo();
                                item.setRssExpressionInfo(expressionInfo);
                            }
                            // Formats the color as six lowercase hex digits, zero-padded. For
                            // example, 16746496 becomes "#ff8800" and 255 becomes "#0000ff".
                            expressionInfo.color = String.format("#%06x", new Object[]{Integer.valueOf(channelId.getColor())});
                            if ("1".equals(channelId.getType())) {
                                // The tag name comes from the user's subscriptions; an
                                // unsubscribed tag gets an empty name but keeps its id.
                                item.setFocusTag(new FocusTag(StringFormatUtils.emptyIfNull((String) tagNames.get(channelId.getTagid())), channelId.getTagid()));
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
    }

    /**
     * Unknown ids lose their first expression info; the second one is left as it is. Known ids
     * take both values from idMap.
     */
    protected void fillExpressionInfo(Item[] itemArr) {
        if (itemArr == null) return;
        synchronized (idMap) {
            for (Item item : itemArr) {
                if (item != null) {
                    ChannelId channelId = idMap.get(item.getId());
                    if (channelId == null) {
                        item.setRssExpressionInfo(null);
                    } else {
                        item.setRssExpressionInfo(channelId.getExpressionInfo());
                        item.setRssExpressionInfo2(channelId.getExpressionInfo2());
                    }
                }
            }
        }
    }

    /**
     * Null input gives null. In restricted mode the result is always an empty list; otherwise it
     * keeps only non-null items that VerticalChannelUtils recognizes.
     */
    protected List<Item> filterVerticalItems(Item[] itemArr) {
        List<Item> arrayList;
        if (itemArr == null) {
            arrayList = null;
        } else {
            List<Item> list = new ArrayList();
            if (itemArr != null) {
                for (Item item : itemArr) {
                    if (item != null && isVerticalItem(item) && !DeviceIdentityUtil.isRestrictedMode()) {
                        list.add(item);
                    }
                }
            }
            arrayList = list;
        }
        return arrayList;
    }

    protected boolean isVerticalItem(Item item) {
        if (item == null) {
            return false;
        }
        return VerticalChannelUtils.isVerticalItem(item);
    }

    /**
     * Builds one ChannelId per non-null item, in item order. First, id-keyed lookup maps are built
     * from the RssChangeInfo deltas, video play counts are keyed by vid and album play counts by
     * cid, and the fixed-position ids are collected. Because a LinkedHashMap is used, a repeated
     * id keeps the position where it first appeared but takes the later value. Children of
     * container items are updated in place, but they are not returned as ids.
     */
    protected ChannelId[] buildChannelIds(Item[] itemArr, RssChangeInfo rssChangeInfo, FixedPosItem[] fixedPosItemArr) {
        LinkedHashMap channelIdMap = new LinkedHashMap();
        HashMap noteCounts = new HashMap();
        HashMap comments = new HashMap();
        HashMap specializedList = new HashMap();
        HashMap vidPlayCounts = new HashMap();
        HashMap supportNums = new HashMap();
        HashMap likeInfos = new HashMap();
        HashMap shareCounts = new HashMap();
        HashMap cidPlayCounts = new HashMap();
        HashMap videoHits = new HashMap();
        HashMap unSupportNums = new HashMap();
        HashMap catDescs = new HashMap();
        HashMap fixedPosItems = new HashMap();
        HashMap catColors = new HashMap();
        if (fixedPosItemArr != null) {
            for (FixedPosItem fixedPosItem : fixedPosItemArr) {
                fixedPosItems.put(fixedPosItem.id, fixedPosItem);
            }
        }
        if (rssChangeInfo != null) {
            // Vote counts set here can be overwritten by the expression list below, which runs
            // later.
            for (ChannelId channelId : rssChangeInfo.getSubIdComments()) {
                if (channelId != null) {
                    noteCounts.put(channelId.getId(), channelId.getNotecount());
                    supportNums.put(channelId.getId(), channelId.getSupportNum());
                    likeInfos.put(channelId.getId(), channelId.getLike_info());
                    shareCounts.put(channelId.getId(), channelId.getShare_count());
                    videoHits.put(channelId.getId(), channelId.getVideo_hits());
                    catDescs.put(channelId.getId(), channelId.cat_desc);
                    catColors.put(channelId.getId(), channelId.cat_color);
                    unSupportNums.put(channelId.getId(), channelId.getUnSupportNum());
                }
            }
            for (RssMediaId rssMediaId : rssChangeInfo.getVideoHits()) {
                if (rssMediaId != null) {
                    vidPlayCounts.put(rssMediaId.getVid(), rssMediaId.getPlaycount());
                }
            }
            for (RssMediaId albumMediaId : rssChangeInfo.getAlbumsHits()) {
                if (albumMediaId != null) {
                    cidPlayCounts.put(albumMediaId.getCid(), albumMediaId.getPlaycount());
                }
            }
            for (RssCommentListInfo rssCommentListInfo : rssChangeInfo.getCommentList()) {
                // A comment entry is kept only if it has non-empty reply text or at least one
                // expression object.
                if (rssCommentListInfo != null && (rssCommentListInfo.getComment() != null && rssCommentListInfo.getComment().getReply_content() != null && rssCommentListInfo.getComment().getReply_content().length() > 0 || rssCommentListInfo.getVexpr() != null || rssCommentListInfo.getVexpr2() != null)) {
                    comments.put(rssCommentListInfo.getId(), rssCommentListInfo);
                }
            }
            for (RssSpecializeListInfo rssSpecializeListInfo : rssChangeInfo.getSpecializedList()) {
                if (rssSpecializeListInfo != null && !StringFormatUtils.isEmpty(rssSpecializeListInfo.getId()) && rssSpecializeListInfo.getSpecialized() != null) {
                    specializedList.put(rssSpecializeListInfo.getId(), rssSpecializeListInfo);
                }
            }
            // Expression entries whose id is "8" overwrite supportNums and those whose id is "9"
            // overwrite unSupportNums, both keyed by the parent Vexpr id.
            for (Vexpr vexpr : rssChangeInfo.getExprList()) {
                if (!(vexpr == null || vexpr.getList() == null || vexpr.getList().size() <= 0)) {
                    List<VexprItem> list = vexpr.getList();
                    if (!(list == null || list.size() <= 0 || list == null)) {
                        for (VexprItem vexprItem : list) {
                            if (vexprItem != null && ("8".equals(vexprItem.getId()) || "9".equals(vexprItem.getId()))) {
                                if (vexprItem != null && "8".equals(vexprItem.getId())) {
                                    supportNums.put(vexpr.getId(), vexprItem.getCount());
                                } else if (vexprItem != null && "9".equals(vexprItem.getId())) {
                                    unSupportNums.put(vexpr.getId(), vexprItem.getCount());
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
                    ChannelId channelId = createChannelId(noteCounts, comments, specializedList, supportNums, videoHits, likeInfos, shareCounts, vidPlayCounts, cidPlayCounts, unSupportNums, fixedPosItems, catDescs, catColors, item);
                    // These items get the channel id appended to their id, and the same new id is
                    // set on both the item and its ChannelId so later lookups agree. For example,
                    // id "22222222" with chlid "abc" becomes "22222222abc". The Item passed in is
                    // changed in place.
                    if ("22222222".equals(item.getId()) || "222".equals(item.getArticletype())) {
                        String str = item.getId() + item.getChlid();
                        item.setId(str);
                        channelId.setId(str);
                    }
                    channelIdMap.put(item.getId(), channelId);
                    // For these container types, each child that has an id gets its own ChannelId.
                    // Its counts are copied onto the child item so the rendered children show
                    // current numbers, but the child ids are not added to the result.
                    if (("100".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList())) || (isAggregateItem(item) || "200".equals(item.getArticletype()) || "402".equals(item.getArticletype()) || "401".equals(item.getArticletype()) || "405".equals(item.getArticletype()) || "408".equals(item.getArticletype()))) {
                        Item[] specialListItems = item.getSpecialListItems();
                        if (specialListItems != null) {
                            for (Item subItem : specialListItems) {
                                if (subItem != null && !StringFormatUtils.isEmpty(subItem.getId())) {
                                    ChannelId subChannelId = createChannelId(noteCounts, comments, specializedList, supportNums, videoHits, likeInfos, shareCounts, vidPlayCounts, cidPlayCounts, unSupportNums, fixedPosItems, catDescs, catColors, subItem);
                                    if (subChannelId != null) {
                                        copyCounts(subItem, subChannelId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Walks the map in insertion order, so the returned array follows the order of the first
        // appearance of each id.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) channelIdMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof ChannelId) {
                arrayList.add((ChannelId) value);
            }
        }
        return (ChannelId[]) arrayList.toArray(new ChannelId[arrayList.size()]);
    }

    /**
     * Copies every count field and both expression infos from the ChannelId onto the item.
     */
    private void copyCounts(Item item, ChannelId channelId) {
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
     * Uses a prefix match rather than equality, so it still recognizes ids after buildChannelIds
     * has appended the channel id.
     */
    protected boolean isAggregateItem(Item item) {
        if (item == null
                || item.getId() == null
                || (!item.getId().startsWith("22222222") && !"222".equals(item.getArticletype()))) {
            return false;
        }
        return true;
    }

    /**
     * Each lookup is keyed by the item id, except video play counts, which are keyed by the
     * gallery video's vid and the video-channel video's vid. Later assignments win for video_hits:
     * the id-keyed value, then the gallery vid, then the channel-video vid, then the album count
     * for type "101" items with videos, and in mini-video channels finally the item's own play
     * count. The timestamp records creation time for the expiry checks.
     */
    private ChannelId createChannelId(HashMap<String, String> noteCounts, HashMap<String, RssCommentListInfo> comments, HashMap<String, RssSpecializeListInfo> specializedList, HashMap<String, String> supportNums, HashMap<String, String> videoHits, HashMap<String, String> likeInfos, HashMap<String, String> shareCounts, HashMap<String, String> vidPlayCounts, HashMap<String, String> cidPlayCounts, HashMap<String, String> unSupportNums, HashMap<String, FixedPosItem> fixedPosItems, HashMap<String, String> catDescs, HashMap<String, String> catColors, Item item) {
        ChannelId channelId = new ChannelId();
        channelId.setId(item.getId());
        channelId.setArticleType(item.getArticletype());
        channelId.setA_ver(item.getA_ver());
        channelId.setStick(item.getStick());
        if (noteCounts.containsKey(item.getId())) {
            channelId.setNotecount(noteCounts.get(item.getId()));
        }
        if (supportNums.containsKey(item.getId())) {
            channelId.setSupportNum(supportNums.get(item.getId()));
        }
        if (videoHits.containsKey(item.getId())) {
            channelId.setVideo_hits(videoHits.get(item.getId()));
        }
        if (likeInfos.containsKey(item.getId())) {
            channelId.setLike_info(likeInfos.get(item.getId()));
        }
        if (shareCounts.containsKey(item.getId())) {
            channelId.setShare_count(shareCounts.get(item.getId()));
        }
        if (comments.containsKey(item.getId())) {
            channelId.setComment(comments.get(item.getId()).getComment());
            channelId.setExpressionInfo(comments.get(item.getId()).getVexpr());
            channelId.setExpressionInfo2(comments.get(item.getId()).getVexpr2());
        }
        if (fixedPosItems.containsKey(item.getId())) {
            channelId.setFixPosition(true);
        } else {
            channelId.setFixPosition(false);
        }
        if (specializedList.containsKey(item.getId())) {
            channelId.setTag_color(specializedList.get(item.getId()).getSpecialized().getColor());
            channelId.setTag_content(specializedList.get(item.getId()).getSpecialized().getTitle());
        }
        if (catDescs.containsKey(item.getId())) {
            channelId.cat_desc = catDescs.get(item.getId());
        }
        if (catColors.containsKey(item.getId())) {
            channelId.cat_color = catColors.get(item.getId());
        }
        if (vidPlayCounts.containsKey(item.getPhotoGalleryInfo().getVideo().getVid())) {
            channelId.setVideo_hits(vidPlayCounts.get(item.getPhotoGalleryInfo().getVideo().getVid()));
        }
        if (vidPlayCounts.containsKey(item.getVideo_channel().getVideo().getVid())) {
            channelId.setVideo_hits(vidPlayCounts.get(item.getVideo_channel().getVideo().getVid()));
        }
        if ("101".equals(item.getArticletype()) && item.getVideolist().length > 0 && cidPlayCounts.containsKey(item.getId())) {
            channelId.setVideo_hits(cidPlayCounts.get(item.getId()));
        }
        if (unSupportNums.containsKey(item.getId())) {
            channelId.setUnSupportNum(unSupportNums.get(item.getId()));
        }
        if (ChannelTypeChecks.isMiniVideoChannel(channel)) {
            channelId.setVideo_hits("" + item.getVideo_channel().getVideo().playcount);
        }
        // removeExpiredIds and getExpiredIds measure age from this time, so rebuilding an id
        // resets its expiry clock.
        channelId.setTimestamp(System.currentTimeMillis());
        return channelId;
    }

    /**
     * Filters a network batch. Null items and items without an id are dropped without being
     * counted. Invalid items are also removed from idMap, and both invalid and disliked items have
     * their position recorded. For example, the batch [A valid, null, B invalid, C valid] records
     * position 1 for B and returns [A, C]. Disliked items survive only in the daily_timeline
     * channel when keepInDailyTimeline allows them.
     */
    protected Item[] processItems(Item[] itemArr, ArrayList<Integer> removedPositions) {
        if (itemArr == null) {
            return new Item[0];
        }
        int position = 0;
        Item lastHotItem = null;
        List validItems = new ArrayList();
        Item firstHotItem = null;
        for (Item item : itemArr) {
            if (!(item == null || StringFormatUtils.isEmpty(item.getId()))) {
                if (!isValid(item)) {
                    idMap.remove(item.getId());
                    if (removedPositions != null) {
                        removedPositions.add(Integer.valueOf(position));
                    }
                    UploadLogManager.debug("channel_list", "processItems !isValid " + item.getId() + " title " + item.getTitle() + " articleType " + item.getArticletype());
                } else if (!isDisliked(item) || ("daily_timeline".equals(getServerId(channel)) && ItemTypeUtils.keepInDailyTimeline(item))) {
                    if (item.getSpecialInfo() != null && "hot".equals(item.getSpecialInfo().getType())) {
                        if (firstHotItem == null) {
                            firstHotItem = item;
                        }
                        lastHotItem = item;
                    }
                    // In video, gif, immersive and mini-video channels, every surviving item has
                    // its rss head set to "0".
                    if (shouldHideRssHead()) {
                        item.setRssHead("0");
                    }
                    validItems.add(item);
                } else if (removedPositions != null) {
                    removedPositions.add(Integer.valueOf(position));
                    UploadLogManager.debug("processItem-dislike", "不喜欢--id " + item.getId() + " --title " + item.getTitle());
                }
                position++;
            }
        }
        // Only the last item marked "hot" gets its rss tail set to "0".
        if (lastHotItem != null) {
            lastHotItem.setRssTail("0");
        }
        return (Item[]) validItems.toArray(new Item[validItems.size()]);
    }

    /**
     * Checks run in this order: ad visibility, then the relaxed title and chlid rule for card-like
     * types, then per-channel-type content rules. Video channels accept ads, type "402" and
     * allowed types outright. Type "4" needs an available video, type "101" needs a non-empty
     * video list, and anything else is rejected. Gif channels need picShowType "5" with gif
     * photos. The result also requires that the subclass's missing-field rule passes and
     * ArticleFilter does not filter the item.
     */
    private boolean isValid(Item item) {
        if (!RadUtils.shouldAdShowInList(item)) {
            UploadLogManager.debug("channel_list", "cacheManager !RadUtils.shouldAdShowInList " + item.getId() + " articleType " + item.getArticletype());
            return false;
        }
        boolean chlidEmpty = StringFormatUtils.isEmpty(item.getChlid());
        boolean titleEmpty = StringFormatUtils.isEmpty(item.getTitle());
        // Banner, hot-news, live, topic, card and module items are treated as having both chlid
        // and title, so an empty value doesn't fail them.
        if (ItemTypeUtils.isBannerItem(item) || ItemTypeUtils.isHotNewsItem(item) || ItemTypeUtils.isLiveItem(item) || ItemTypeUtils.isTopicItem(item) || ItemTypeUtils.isOperationCardItem(item) || ItemTypeUtils.isModuleItem(item) || ItemTypeUtils.isCardItem(item) || ItemTypeUtils.isTagCardItem(item) || ItemTypeUtils.isStoryCardItem(item)) {
            chlidEmpty = false;
            titleEmpty = false;
        }
        boolean missingFields = isMissingRequiredFields(chlidEmpty, titleEmpty);
        boolean filtered = ArticleFilter.shouldFilter(item, ItemConverter.convert(item));
        boolean valid;
        if (ChannelTypeChecks.isVideoChannel(this.channel) || ChannelTypeChecks.isMiniVideoChannel(this.channel)) {
            if (RadUtils.isAd(item) || "402".equals(item.getArticletype()) || ItemTypeUtils.isAllowedInVideoChannel(item)) {
                valid = true;
            } else if ("4".equals(item.getArticletype()) || RadUtils.isAd(item)) {
                if (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null || !item.getVideo_channel().getVideo().isAvailable()) {
                    UploadLogManager.debug("channel_list", "cacheManager isValid error:  (video_channel == null or video_channel video == null or video not available) " + item.getId() + " articleType " + item.getArticletype());
                    valid = false;
                } else {
                    valid = true;
                }
            } else if ("101".equals(item.getArticletype())) {
                if (item.getVideolist() == null || item.getVideolist().length == 0) {
                    UploadLogManager.debug("channel_list", "cacheManager isValid error:  (articleType != and !isAd and videolist length == 0) " + item.getId() + " articleType " + item.getArticletype());
                    valid = false;
                } else {
                    valid = true;
                }
            } else {
                UploadLogManager.debug("channel_list", "cacheManager isValid error:  (articleType != and !isAd and articleType != 101 " + item.getId() + " articleType " + item.getArticletype());
                valid = false;
            }
        } else if (ChannelTypeChecks.isGifChannel(this.channel)) {
            if ("5".equals(item.getPicShowType()) && item.getGif_channel() != null && item.getGif_channel().getGif_photos() != null && item.getGif_channel().getGif_photos().length != 0) {
                valid = true;
            } else {
                UploadLogManager.debug("channel_list", "cacheManager isValid error:  in gifChannel but (picShowType != 5 or gif_channel == null or gif_photos length == 0) " + item.getId() + " articleType " + item.getArticletype());
                valid = false;
            }
        } else if (!ChannelTypeChecks.isPhotoChannel(this.channel)) {
            // A special-list item is valid if at least one child has an id plus either a title or
            // a subtitle.
            if (ItemTypeUtils.isSpecialListItem(item)) {
                valid = false;
                for (Item subItem : item.getSpecialListItems()) {
                    if (!(TextUtils.isEmpty(subItem.id) || (TextUtils.isEmpty(subItem.getTitle()) && TextUtils.isEmpty(subItem.subTitle)))) {
                        valid = true;
                    }
                }
            } else if (!ItemTypeUtils.needsIdAndTitle(item)) {
                valid = !ItemTypeUtils.needsTitle(item) ? true : !titleEmpty;
            } else if (TextUtils.isEmpty(item.id) || TextUtils.isEmpty(item.title)) {
                valid = false;
            } else {
                valid = true;
            }
        } else {
            // Photo channels return early, so the subclass's missing-field rule is not applied
            // there. Only a non-empty chlid, not being filtered and being a photo or video item
            // count.
            boolean photoOrVideo = ChannelListItemHelper.isPhotoItem(item) || ChannelListItemHelper.isVideoItem(item);
            if (!photoOrVideo) {
                UploadLogManager.debug("channel_list", "cacheManager isValid error:  in photoChannel but (not photoItem and not videoItem) " + item.getId() + " articleType " + item.getArticletype());
            }
            // 图片频道只看 chlid 是否为空
            return !chlidEmpty && !filtered && photoOrVideo;
        }
        return !missingFields && !filtered && valid;
    }

    /**
     * Returns false here, so processItems drops nothing as disliked unless a subclass overrides
     * this.
     */
    protected boolean isDisliked(Item item) {
        return false;
    }

    /**
     * For channel "news", the first file name becomes StoragePaths.cacheDir + "ids" + separator +
     * "news_first".
     */
    private String getCacheFilePath(String str) {
        return StoragePaths.cacheDir + "ids" + File.separator + str;
    }

    /**
     * Merges new ids into idMap while holding its lock and returns those accepted, in input order;
     * null input gives null. Ids in list are removed first, and list then collects the ids that
     * replaced existing special blocks. The loop stops as soon as the subclass's canAddMore
     * rejects an index. Null ids, empty ids and ids that StickyItemCache marks as deleted for this
     * channel are skipped.
     */
    protected ChannelId[] updateIdMap(ChannelId[] channelIdArr, List<String> list, RssItemsData rssItemsData, Item[] itemArr) {
        ChannelId[] result;
        if (channelIdArr == null) {
            result = null;
        } else {
            synchronized (this.idMap) {
                removeIds(list);
                List arrayList = new ArrayList();
                for (int i = 0; i < channelIdArr.length && canAddMore(i); i++) {
                    ChannelId channelId = channelIdArr[i];
                    if (!(channelId == null || StringFormatUtils.isEmpty(channelId.getId()) || (this.channel != null && StickyItemCache.getInstance().isDeleted(channelId.getId(), this.channel.getServerId())))) {
                        if (this.idMap.containsKey(channelId.getId())) {
                            // An existing id is only replaced without a version check when it is
                            // sticky or fixed-position and stick dedup is off. Otherwise a type
                            // "100" or "200" entry is replaced only if the new a_ver compares
                            // greater as a string, and any other type is dropped as a duplicate.
                            if (AppSharedPrefs.isStickDedupEnabled() || !(channelId.getStick() != 0 || channelId.isFixPosition())) {
                                ChannelId existing = this.idMap.get(channelId.getId());
                                if (existing == null || (!"100".equals(existing.getArticleType()) && !"200".equals(existing.getArticleType()))) {
                                    UploadLogManager.debug("channel_list", " cacheManager updateIdMap already in idMap 普通文章 去重 " + channelId.getId());
                                } else if (channelId.getA_ver().compareTo(existing.getA_ver()) > 0) {
                                    arrayList.add(channelId);
                                    this.idMap.put(channelId.getId(), channelId);
                                    if (list != null) {
                                        list.add(channelId.getId());
                                    }
                                    UploadLogManager.debug("channel_list", " cacheManager updateIdMap already in idMap special block 版本号增加" + channelId.getId());
                                } else {
                                    UploadLogManager.debug("channel_list", " cacheManager updateIdMap already in idMap special block 版本号未增加" + channelId.getId());
                                }
                            } else {
                                arrayList.add(channelId);
                                this.idMap.put(channelId.getId(), channelId);
                                UploadLogManager.debug("channel_list", " cacheManager updateIdMap already in idMap top stick " + channelId.getId());
                            }
                        } else {
                            arrayList.add(channelId);
                            this.idMap.put(channelId.getId(), channelId);
                        }
                    }
                }
                result = (ChannelId[]) arrayList.toArray(new ChannelId[arrayList.size()]);
            }
        }
        return result;
    }

    /**
     * Copies cached counts back onto items. Container types push counts only to their children;
     * the container itself is left alone. A plain item whose id is not cached has its counts reset
     * to "0" and its cat fields cleared; share count is not reset. Seeing a hot-news item stamps
     * the hot-news time in preferences.
     */
    protected void restoreCounts(Item[] itemArr) {
        if (itemArr != null) {
            synchronized (this.idMap) {
                for (Item item : itemArr) {
                    if (item != null) {
                        if (ItemTypeUtils.isHotNewsItem(item)) {
                            AppSharedPrefs.setHotNewsTime(Long.valueOf(System.currentTimeMillis()));
                        }
                        if (("100".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList())) || isAggregateItem(item) || "200".equals(item.getArticletype()) || "402".equals(item.getArticletype()) || "401".equals(item.getArticletype()) || "405".equals(item.getArticletype()) || "408".equals(item.getArticletype())) {
                            Item[] specialListItems = item.getSpecialListItems();
                            if (specialListItems != null && specialListItems.length > 0) {
                                for (Item subItem : specialListItems) {
                                    if (subItem != null) {
                                        ChannelId subChannelId = this.idMap.get(subItem.getId());
                                        if (subChannelId != null) {
                                            subItem.setNotecount(subChannelId.getNotecount());
                                            subItem.setSupportNum(subChannelId.getSupportNum());
                                            subItem.setUnSupportNum(subChannelId.getUnSupportNum());
                                            subItem.setVideo_hits(subChannelId.getVideo_hits());
                                            subItem.setLikeCount(subChannelId.getLike_info());
                                            subItem.setShare_count(subChannelId.getShare_count());
                                            subItem.setRssExpressionInfo(subChannelId.getExpressionInfo());
                                            subItem.setRssExpressionInfo2(subChannelId.getExpressionInfo2());
                                            subItem.cat_desc = subChannelId.cat_desc;
                                            subItem.cat_color = subChannelId.cat_color;
                                        }
                                    }
                                }
                            }
                        } else {
                            String id = item.getId();
                            ChannelId channelId = this.idMap.get(id);
                            if (channelId != null) {
                                item.setNotecount(channelId.getNotecount());
                                item.setSupportNum(channelId.getSupportNum());
                                item.setUnSupportNum(channelId.getUnSupportNum());
                                item.setVideo_hits(channelId.getVideo_hits());
                                item.setLikeCount(channelId.getLike_info());
                                item.setShare_count(channelId.getShare_count());
                                item.cat_desc = channelId.cat_desc;
                                item.cat_color = channelId.cat_color;
                            } else {
                                item.setNotecount("0");
                                item.setSupportNum("0");
                                item.setUnSupportNum("0");
                                item.setVideo_hits("0");
                                item.setLikeCount("0");
                                item.cat_desc = null;
                                item.cat_color = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存id缓存文件，并把items写进数据库
     */
    protected void saveItems(boolean flag, Item[] items, boolean flag2) {
        // The id files are written even when items is null; the removal and insert paths rely on
        // this to persist id changes alone.
        saveIdCacheFiles();
        if (items != null) {
            saveItemsToDb(flag, items, flag2, (List<String>) null);
        }
    }

    /**
     * 保存id缓存文件，并把items写进数据库
     * @param flag 是否清空之前缓存的item
     * @param items 要写进数据库的item数组
     * @param list 不为空时会删除数据库中不在这个list内的item
     */
    protected void saveItems(boolean flag, Item[] items, boolean flag2, List<String> list) {
        saveIdCacheFiles();
        if (items != null) {
            saveItemsToDb(flag, items, flag2, list);
        }
    }

    /**
     * 把id缓存写入两个缓存文件
     */
    protected void saveIdCacheFiles() {
        // Does nothing before an id cache exists.
        if (this.channelIdCache != null) {
            this.channelIdCache.saveToFiles(this.firstFile.getPath(), this.otherFile.getPath());
        }
    }

    /**
     * 异步缓存items到数据库
     * <code>flag</code>为true时先清空之前的缓存，否则如果传递的list不为空，就删除不在list中的内容
     */
    protected void saveItemsToDb(final boolean flag, final Item[] items, final boolean flag2, final List<String> list) {
        // Skips silently if the database was never initialized. The items array is used as passed
        // rather than copied, so changes made to it before the task runs end up in the database.
        // Pruning against list costs one contains call per stored id.
        TaskExecutor.execute(new NamedTask("ChannelItemsIntoDB") {
            @Override
            public void run() {
                if (itemCacheDb != null) {
                    if (flag) {
                        itemCacheDb.deleteAllItems(currentChlid);
                    } else if (list != null) {
                        for (String str : itemCacheDb.getItemIds(currentChlid)) {
                            if (!list.contains(str)) {
                                itemCacheDb.deleteItem(str, currentChlid);
                            }
                        }
                    }
                    itemCacheDb.saveItems(items, currentChlid, flag2);
                }
            }
        }, 1);
    }

    /**
     * A strict comparison; with no cache the count is 0.
     */
    public boolean hasMoreThan(int i) {
        return (this.channelIdCache == null ? 0 : this.channelIdCache.size()) > i;
    }

    public void setFeatureEnabled(boolean enabled) {
        this.featureEnabled = enabled;
    }

    /**
     * Splits the comma-separated preference and replaces the shared static list for every
     * instance. Arrays.asList returns a fixed-size list.
     */
    public void loadConfigChannelList() {
        configChannelList = Arrays.asList(AppSharedPrefs.getConfigChannelList().split(","));
    }

    /**
     * Exact string match against the configured entries.
     */
    public boolean isConfigChannel(String str) {
        if (configChannelList != null) {
            return configChannelList.contains(str);
        }
        return false;
    }

    private boolean shouldHideRssHead() {
        return ChannelTypeChecks.isVideoChannel(this.channel) || ChannelTypeChecks.isGifChannel(this.channel) || ChannelTypeChecks.isImmersiveChannel(this.channel) || ChannelTypeChecks.isMiniVideoChannel(this.channel);
    }

    /**
     * Removes the id as a top-level entry first, then from any container whose children include
     * it.
     */
    public void removeItem(String itemID, String channelKey, boolean save) {
        removeTopLevelItem(itemID, channelKey, save);
        removeFromSpecialLists(itemID, channelKey, save);
    }


    /**
     * The page index is adjusted before channelIdCache.removeId, because maybeUpdatePageIndex
     * looks up the id's position in channelIdCache and finds nothing once the id is gone. Files
     * are saved and the database row is deleted only when the cache removal succeeded and save is
     * true.
     */
    public void removeTopLevelItem(String id, String channelKey, boolean save) {
        if (this.idMap != null && this.idMap.containsKey(id)) {
            this.idMap.remove(id);
            maybeUpdatePageIndex(id, channelKey, false);
            if (this.channelIdCache != null && this.channelIdCache.removeId(id) && save) {
                saveItems(false, (Item[]) null, false);
                this.itemCacheDb.deleteItem(id, this.currentChlid);
            }
        }
    }

    /**
     * For each cached id, loads the parent item from the database and deletes the database row of
     * every child whose id matches. If that leaves no children, the parent is removed through the
     * iterator, its page index is adjusted and it is dropped from channelIdCache. For example, a
     * parent with a single matching child is removed, while a parent with three children and one
     * match stays. The children array held in memory is not changed.
     */
    private void removeFromSpecialLists(String id, String channelKey, boolean save) {
        if (this.idMap != null && !this.idMap.isEmpty()) {
            Iterator<Map.Entry<String, ChannelId>> it = this.idMap.entrySet().iterator();
            while (it.hasNext()) {
                ChannelId channelId = it.next().getValue();
                if (channelId != null) {
                    String parentId = channelId.getId();
                    if (!TextUtils.isEmpty(parentId)) {
                        Item cachedItem = this.itemCacheDb.getItem(parentId, this.currentChlid);
                        if (cachedItem != null) {
                            Item[] specialListItems = cachedItem.getSpecialListItems();
                            if (specialListItems.length != 0) {
                                int length = specialListItems.length;
                                for (Item item : specialListItems) {
                                    if (item.id.equals(id)) {
                                        length--;
                                        this.itemCacheDb.deleteItem(id, this.currentChlid);
                                    }
                                }
                                if (length == 0) {
                                    it.remove();
                                    maybeUpdatePageIndex(parentId, channelKey, false);
                                    if (!(this.channelIdCache == null || !this.channelIdCache.removeId(parentId) || !save)) {
                                        saveItems(false, (Item[]) null, false);
                                        this.itemCacheDb.deleteItem(parentId, this.currentChlid);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shifts every tab whose mode is non-zero, not only the given tag, which is only created and
     * logged here. The id must still be in channelIdCache. For example, with top 5 and bottom 10,
     * removing index 3 gives 4 and 9, removing index 7 gives 5 and 9, and removing index 10
     * changes nothing. On add, positions at or below the index grow by one, capped at the cache
     * size.
     */
    public void maybeUpdatePageIndex(String id, String tag, boolean isAdd) {
        if (this.channelIdCache != null) {
            int index = this.channelIdCache.indexOf(id);
            if (index >= 0 && index <= this.channelIdCache.size() - 1) {
                PageIndex pageIndex = this.pageIndexMap.get(tag);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    this.pageIndexMap.put(tag, pageIndex);
                }
                for (Map.Entry<String, PageIndex> entry : this.pageIndexMap.entrySet()) {
                    if (entry != null) {
                        PageIndex value = entry.getValue();
                        if (value.mode != 0) {
                            if (isAdd) {
                                if (index <= value.topIndex) {
                                    value.topIndex = Math.min(this.channelIdCache.size(), value.topIndex + 1);
                                }
                                if (index <= value.bottomIndex) {
                                    value.bottomIndex = Math.min(this.channelIdCache.size(), value.bottomIndex + 1);
                                }
                            } else {
                                if (index < value.topIndex) {
                                    value.topIndex = Math.max(0, value.topIndex - 1);
                                }
                                if (index < value.bottomIndex) {
                                    value.bottomIndex = Math.max(0, value.bottomIndex - 1);
                                }
                            }
                        }
                    }
                }
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.info("ChannelIndex", tag + " maybeUpdatePageIndex  channel= " + this.currentChlid + "  top= " + pageIndex.topIndex + "  bottom= " + pageIndex.bottomIndex + "  isAdd= " + isAdd);
                }
            }
        }
    }

    /**
     * An empty key clears every tab. Otherwise the tab's bottom advances by the number of
     * refreshed items, capped at the cache size, and top returns to 0. For example, bottom 10 plus
     * 8 items with 15 ids gives 15. channelIdCache must be non-null on this path.
     */
    public void updateIndexByRefresh(String str, Item[] itemArr) {
        if (str == null || str.length() <= 0) {
            this.pageIndexMap.clear();
        } else {
            int length;
            if (itemArr != null) {
                length = itemArr.length;
            } else {
                length = 0;
            }
            PageIndex pageIndex = this.pageIndexMap.get(str);
            if (pageIndex == null) {
                pageIndex = new PageIndex();
                this.pageIndexMap.put(str, pageIndex);
            }
            pageIndex.bottomIndex = Math.min(this.channelIdCache.size(), pageIndex.bottomIndex + length);
            pageIndex.topIndex = 0;
        }
        if (MobileUtil.isDebuggable()) {
            StringBuilder append = new StringBuilder().append(str).append(" updateIndex by refresh  channel= ").append(this.currentChlid).append(" tag= ").append(str);
            UploadLogManager.info("ChannelIndex", append.toString());
        }
    }

    /**
     * An empty key clears every tab; otherwise both bounds of that tab go back to 0.
     */
    public void resetIndex(String str) {
        if (str == null || str.length() <= 0) {
            this.pageIndexMap.clear();
        } else {
            PageIndex pageIndex = this.pageIndexMap.get(str);
            if (pageIndex == null) {
                pageIndex = new PageIndex();
                this.pageIndexMap.put(str, pageIndex);
            }
            pageIndex.bottomIndex = 0;
            pageIndex.topIndex = 0;
        }
        if (MobileUtil.isDebuggable()) {
            StringBuilder append = new StringBuilder().append(str).append(" resetIndex  channel= ").append(this.currentChlid);
            UploadLogManager.info("ChannelIndex", append.toString());
        }
    }

    /**
     * Creates an empty entry for an unknown key. The map is a plain HashMap, so concurrent first
     * use from different threads is unsynchronized.
     */
    public PageIndex getPageIndex(String key) {
        PageIndex pageIndex = pageIndexMap.get(key);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            pageIndexMap.put(key, pageIndex);
        }
        return pageIndex;
    }

    /**
     * Mode 1 turns on index shifting in maybeUpdatePageIndex, file loading in
     * loadCacheFilesIfNeeded and the bottom bump in insertItem. Both screen flags and both bounds
     * are reset.
     */
    public void setOnlyRefreshMode(String key) {
        PageIndex pageIndex = pageIndexMap.get(key);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            pageIndexMap.put(key, pageIndex);
        }
        pageIndex.mode = 1;
        pageIndex.firstScreenLoaded = false;
        pageIndex.firstScreenDataFetched = false;
        resetIndex(key);
    }

    /**
     * Mode 0 stops index shifting and resets the screen flags and bounds the same way.
     */
    public void setAllMode(String key) {
        PageIndex pageIndex = pageIndexMap.get(key);
        if (pageIndex == null) {
            pageIndex = new PageIndex();
            pageIndexMap.put(key, pageIndex);
        }
        pageIndex.mode = 0;
        pageIndex.firstScreenLoaded = false;
        pageIndex.firstScreenDataFetched = false;
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.debug("testChannelload", "wrapper.hasGetFirstScreenData set false " + pageIndex.firstScreenDataFetched + "  " + currentChlid);
        }
        resetIndex(key);
    }

    /**
     * Dereferences itemCacheDb when the task runs, so initCacheManager must have run by then.
     */
    public void updateItemAsync(final Item item) {
        TaskExecutor.execute(new NamedTask("BaseListItemsCache_updateItem") {
            @Override
            public void run() {
                itemCacheDb.updateItem(item, currentChlid);
            }
        }, 1);
    }

    /**
     * Routes the item through buildChannelIds and updateIdMap, so id rewriting, sticky deletion
     * and dedup all apply; a duplicate plain id is rejected and false is returned. An accepted id
     * is inserted at the position, the item is stored, mode-1 tabs move their bottom down by one
     * (capped) and the id files are saved.
     */
    public boolean insertItem(Item item, int position, String key) {
        if (this.channelIdCache != null) {
            ChannelId[] ids = updateIdMap(buildChannelIds(new Item[]{item}, null, null), new ArrayList(), null, null);
            if (ids != null && ids.length > 0) {
                this.channelIdCache.insert(ids[0], position);
                this.itemCacheDb.insertItem(item, this.currentChlid);
                PageIndex pageIndex = this.pageIndexMap.get(key);
                if (pageIndex == null) {
                    pageIndex = new PageIndex();
                    this.pageIndexMap.put(key, pageIndex);
                }
                if (pageIndex.mode == 1) {
                    pageIndex.bottomIndex = Math.min(this.channelIdCache.size(), pageIndex.bottomIndex + 1);
                }
                saveItems(false, (Item[]) null, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in the background under the instance monitor. It deletes the channel's database items,
     * both files and the in-memory ids. Any exception is printed and swallowed, which skips the
     * remaining steps. idMap and pageIndexMap are not touched.
     */
    public void clearCache() {
        TaskExecutor.execute(new NamedTask("clear_cache") {
            @Override
            public void run() {
                synchronized (BaseChannelCache.this) {
                    try {
                        if (itemCacheDb != null) {
                            itemCacheDb.deleteAllItems(currentChlid);
                        }
                        if (firstFile != null) {
                            FileUtil.delete(firstFile, false);
                        }
                        if (otherFile != null) {
                            FileUtil.delete(otherFile, false);
                        }
                        channelIdCache.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1);
    }

    /**
     * Null and empty entries are ignored.
     */
    protected void removeIds(List<String> list) {
        if (list != null && list.size() > 0) {
            for (String str : list) {
                if (!StringFormatUtils.isEmpty(str)) {
                    this.idMap.remove(str);
                }
            }
        }
    }

    public abstract ChannelListResultWrapper onLoadMore(int i, int i2, RssItemsByLoadMore rssItemsByLoadMore, int i3, List<String> list, String str, boolean flag);

    public abstract ChannelListResultWrapper onRefresh(ChannelId[] channelIdArr, Item[] itemArr, RssChangeInfo rssChangeInfo, String str, ListItemData listItemData, boolean flag);

    /**
     * readData calls this only when startIndex is inside the cache or is 0.
     */
    protected abstract ChannelListResultWrapper readCachedData(int startIndex, boolean isForward, int count, ArrayList<String> excludeIds, ChannelFetchType channelFetchType, boolean needUpdatePos, String channelKey);

    /**
     * Combined into isValid for every channel type except photo channels.
     */
    protected abstract boolean isMissingRequiredFields(boolean chlidEmpty, boolean titleEmpty);

    /**
     * Delegates to the full overload with an empty anchor news id.
     */
    protected ChannelListResultWrapper buildResult(String str, Item[] itemArr, List<String> list, int i, ChannelFetchType channelFetchType, int i2, int i3, Publisher publisher, List<Item> list2, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newIdNum, int jumpToPos) {
        return buildResult(str, itemArr, list, i, channelFetchType, i2, i3, publisher, list2, liveTopTagArr, forecastInfo, storySubChannelArr, newIdNum, "", jumpToPos);
    }

    /**
     * Strips null items before wrapping.
     */
    protected ChannelListResultWrapper buildResult(String str, Item[] itemArr, List<String> list, int i, ChannelFetchType channelFetchType, int i2, int i3, Publisher publisher, List<Item> list2, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newIdNum, String newsId, int jumpToPos) {
        return createResultWrapper(removeNullItems(itemArr), list, i, channelFetchType, i2, i3, publisher, list2, liveTopTagArr, forecastInfo, storySubChannelArr, newIdNum, newsId, jumpToPos);
    }

    /**
     * Marks the wrapper FROM_NET. The argument i fills the same getInstance slot that readData
     * fills from getDirectionFlag. The items are copied into a new list.
     */
    private ChannelListResultWrapper createResultWrapper(Item[] itemArr, List<String> list, int i, ChannelFetchType channelFetchType, int i2, int i3, Publisher publisher, List<Item> list2, LiveTopTag[] liveTopTagArr, CyItemsByRefresh.ForecastInfo forecastInfo, RssItemsData.StorySubChannel[] storySubChannelArr, int newIdNum, String anchorNewsId, int jumpToPos) {
        ChannelListResultWrapper instance = ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_NET, channelFetchType, i);
        instance.addResultList(new ArrayList<>(Arrays.asList(itemArr)));
        instance.addIdsToRemove(list);
        instance.setIsOver(i2);
        instance.setTopUnreadNum(i3);
        instance.setPublisher(publisher);
        instance.setVerticalList(list2);
        instance.setLiveTopTags(liveTopTagArr);
        instance.setForecasts(forecastInfo);
        instance.setStorySubChannels(storySubChannelArr);
        instance.setNewlyAddedNewsIdsSize(newIdNum);
        instance.setJumpToPosition(jumpToPos);
        instance.anchorNewsId = anchorNewsId;
        return instance;
    }

    /**
     * Returns the same array when it has no nulls, null when given null, and otherwise a smaller
     * copy.
     */
    protected Item[] removeNullItems(Item[] itemArr) {
        if (itemArr == null) {
            return itemArr;
        }
        List<Item> arrayList = new ArrayList<>(Arrays.asList(itemArr));
        List<Item> nonNullItems = new ArrayList<>();
        for (Item item : arrayList) {
            if (item != null) {
                nonNullItems.add(item);
            }
        }
        if (nonNullItems.size() == itemArr.length) {
            return itemArr;
        }
        itemArr = new Item[nonNullItems.size()];
        nonNullItems.toArray(itemArr);
        return itemArr;
    }

    /**
     * Applies only when the current parcel came from the first file (type 1) and the incoming one
     * from the other file (type 2). When the first file holds fewer ids than the first-screen
     * count and the other holds more, the incoming ids are replaced by the first ids followed by
     * the other's ids from that count onward. With a count of 8, 5 first ids and 20 other ids, the
     * result has 17 ids: the 5, then other ids 8 through 19.
     */
    protected void mergeFirstScreenIds(ChannelIdCache.CacheParcel cacheParcel) {
        if (!(this.channelIdCache == null || this.channelIdCache.getCacheParcel() == null || this.channelIdCache.getCacheParcel().getType() != 1 || cacheParcel == null || cacheParcel.getType() != 2)) {
            ChannelIdCache.CacheParcel firstParcel = this.channelIdCache.getCacheParcel();
            ChannelId[] ids = firstParcel.getIds();
            if (firstParcel.getIdCount() < firstScreenItemCount && cacheParcel.getIdCount() > firstScreenItemCount) {
                ChannelId[] channelIdArr = new ChannelId[((cacheParcel.getIdCount() - firstScreenItemCount) + firstParcel.getIdCount())];
                System.arraycopy(ids, 0, channelIdArr, 0, ids.length);
                System.arraycopy(cacheParcel.getIds(), firstScreenItemCount, channelIdArr, ids.length, cacheParcel.getIdCount() - firstScreenItemCount);
                cacheParcel.setIds(channelIdArr);
            }
        }
    }

    /**
     * Age is counted in whole hours, using integer division of milliseconds by 3600000. With a
     * limit of 12, an age of 12h30m expires and 11h59m does not. Each expired id has its page
     * index shifted before it leaves channelIdCache, then it is removed from idMap and the
     * database. The channel's expiry-check flag is then cleared.
     */
    protected List<String> removeExpiredIds(String channelKey) {
        List<String> arrayList = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        int expireHours = ChannelRefreshHelper.getExpireHours();
        if (!(this.channelIdCache == null || this.channelIdCache.getIds() == null)) {
            for (ChannelId channelId : this.channelIdCache.getIds()) {
                if (channelId != null && ((int) ((currentTimeMillis - channelId.getTimestamp()) / 3600000)) >= expireHours) {
                    arrayList.add(channelId.getId());
                    maybeUpdatePageIndex(channelId.getId(), channelKey, false);
                    this.channelIdCache.removeId(channelId.getId());
                    if (this.idMap != null) {
                        this.idMap.remove(channelId.getId());
                    }
                    if (this.itemCacheDb != null) {
                        this.itemCacheDb.deleteItem(channelId.getId(), this.currentChlid);
                    }
                }
            }
        }
        CacheManager.getInstance().setNeedCheckExpire(this.currentChlid, false);
        return arrayList;
    }

    /**
     * Only lists expired ids and removes nothing. The check runs only when CacheManager asks for
     * it and the mode is "refresh_auto", and it calls clearStorage first. The flag is cleared in
     * every case, so a refresh of any other mode also uses it up.
     */
    protected List<String> getExpiredIds(String channelKey, String refreshMode) {
        List<String> arrayList = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        int expireHours = ChannelRefreshHelper.getExpireHours();
        if (CacheManager.getInstance().needCheckExpire(this.currentChlid) && "refresh_auto".equals(refreshMode) && !(this.channelIdCache == null || this.channelIdCache.getIds() == null)) {
            ((IMainService) AppManifest.getInstance().queryService(IMainService.class)).clearStorage();
            for (ChannelId channelId : this.channelIdCache.getIds()) {
                if (channelId != null && ((int) ((currentTimeMillis - channelId.getTimestamp()) / 3600000)) >= expireHours) {
                    arrayList.add(channelId.getId());
                }
            }
            if (arrayList.size() > 0) {
                UploadLogManager.debug("channel_list", "expireList size is " + arrayList.size());
            }
        }
        CacheManager.getInstance().setNeedCheckExpire(this.currentChlid, false);
        return arrayList;
    }

    /**
     * Binds each non-null item to this cache's channel.
     */
    protected void bindChannel(Item[] itemArr) {
        if (itemArr != null) {
            for (Item item : itemArr) {
                if (item != null) {
                    ChannelListItemHelper.bindChannel(item, channel);
                }
            }
        }
    }

    /**
     * Forwards the state to whichever strategy is currently installed.
     */
    protected void updateLoadStrategyState(boolean state) {
        this.loadStrategy.setState(state);
    }

    /**
     * 把items的id、标题和频道名打印到日志
     */
    protected void logItems(Item[] items) {
        // The count line is always logged. The JSON map is keyed by id, so duplicate ids keep the
        // last title, and an exception from building it is printed rather than thrown.
        if (items != null) {
            UploadLogManager.info("channel_list", items.length + " " + this.currentChlid);
        } else {
            UploadLogManager.info("channel_list", "items == null" + this.currentChlid);
        }
        try {
            if (items != null) {
                if (items.length > 0) {
                    JSONObject jSONObject = new JSONObject();
                    for (Item item : items) {
                        if (item != null) {
                            String id = item.getId();
                            String title = item.getTitle();
                            String chlname = item.getChlname();
                            jSONObject.put(id, title + ", " + chlname);
                        }
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(this.currentChlid, jSONObject);
                    UploadLogManager.info("channel_list", jSONObject2.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with each input index in updateIdMap; returning false stops the merge, which caps how
     * many ids are accepted.
     */
    protected abstract boolean canAddMore(int i);

    /**
     * 缓存中取不到数据时的回调
     */
    protected void onCacheMissed(ChannelListResultWrapper wrapper) {
    }

    /**
     * Forward maps to 1 and anything else to 0; readData passes this value as getInstance's third
     * argument.
     */
    protected int getDirectionFlag(boolean isForward) {
        if (isForward) {
            return 1;
        }
        return 0;
    }
}
