package com.tencent.reading.favorites;

import com.tencent.reading.cache.CacheItem;
import com.tencent.reading.cache.FavorItemCache;
import com.tencent.reading.cache.FavorSyncDatabase;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.model.pojo.CachePageResult;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.user.FavorId;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表的数据层
 * 目前直接使用全局的收藏功能数据源
 */
public class FavoritesRepository {

    /**
     * Data layer for the favourites list, made of one-line wrappers over shared singletons. Cached
     * pages, item conversion and entry edits go to FavorItemCache. Sync log lookups and operation
     * updates go to that cache's database, and account ids, favour uploads and sync scheduling go
     * to FavorSyncHelper. Network fetches are built by NewsRequestBuilder and sent through
     * ThreadPoolHelper. The repository keeps no state beyond these two references, both taken when
     * it is built.
     */
    private FavorItemCache cacheManager = FavorItemCache.getInstance();
    /**
     * Read from cacheManager.database once, when the repository is built; if that field is
     * replaced later, this reference does not follow.
     */
    public FavorSyncDatabase cache = cacheManager.database;

    /**
     * 根据id和tag查询指定的缓存
     */
    public CacheItem getCacheEntry(String id, String tag) {
        // Looks up a single log record by news id and tag in the sync database.
        return cache.findLog(id, tag);
    }

    /**
     * 获取缓存的一页数据
     *
     * @param page 页码
     * @param max  每页的数据量
     * @return 缓存的数据
     */
    public CachePageResult<FavorNewsItem> getCachedPage(int page, int max) {
        // page and max pass straight through to FavorItemCache.getPage, which decides the paging.
        return cacheManager.getPage(page, max);
    }

    /**
     * 将news转换成FavorNewsItem
     */
    public FavorNewsItem getFavorItem(Item item) {
        return cacheManager.convert(item);
    }

    /**
     * 获取当前的账号id
     */
    public String getCurrentKey() {
        // Returns FavorSyncHelper.getEmptyAccountId, while getCacheVersion returns getAccountId.
        return FavorSyncHelper.getInstance().getEmptyAccountId();
    }

    /**
     * 获取缓存的key
     */
    public String getCacheKey(String key) {
        return FavorSyncHelper.getInstance().normalizeId(key);
    }

    /**
     * 获取全部缓存记录
     */
    public List<CacheItem> getAllEntries() {
        return cacheManager.getEntries();
    }

    /**
     * 根据条件从数据库里面获取数据页
     */
    public List<FavorNewsItem> getFavorPage(int max, int operation, FavorNewsItem[] dst, boolean append) {
        // All four arguments pass through unchanged; dst and append are handed to getPageWithItems
        // as they are.
        return cacheManager.getPageWithItems(max, operation, dst, append);
    }

    /**
     * 根据id获取缓存记录
     */
    public List<CacheItem> getEntriesByIds(FavorId[] ids, boolean concat) {
        // Delegates to FavorItemCache.update with the ids and the concat flag, and returns that
        // method's list.
        return cacheManager.update(ids, concat);
    }

    /**
     * 删除一条缓存
     */
    public void removeEntry(int entry) {
        cacheManager.removeEntry(entry);
    }

    /**
     * 存储或更新一条缓存
     */
    public void putEntry(int op, CacheItem entry) {
        cacheManager.addEntry(op, entry);
    }

    /**
     * 获取收藏列表数据
     */
    public void fetchFavoritesIndexAndItems(final int start, final String id, final long min, final int max, final HttpRecvListener listener) {
        // Works in two steps: a named task goes to the pool, with 3 passed to execute, and that
        // task builds the request and then submits it. Building the request therefore happens off
        // the calling thread, and the listener receives the response from the request layer.
        ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_getFavoritesIndexAndItems") {
            @Override
            public void run() {
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildFavorList(start, id, min, max), listener);
            }
        }, 3);
    }

    /**
     * 获取收藏列表数据
     */
    public void fetchFavorites(HttpRecvListener listener, String cacheKey) {
        // Unlike fetchFavoritesIndexAndItems, this builds the request on the calling thread and
        // submits it directly.
        ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildFavorListItems(cacheKey), listener);
    }

    /**
     * 删除某个id的缓存
     */
    public void clearCacheKey(String key) {
        cacheManager.clearDetail(key);
    }

    /**
     * 批量存储缓存信息
     */
    public void saveEntries(ArrayList<CacheItem> entries, HttpRecvListener listener) {
        // Hands the whole batch and the listener to FavorSyncHelper.addFavors, so the outcome
        // comes back through the listener.
        FavorSyncHelper.getInstance().addFavors(entries, listener);
    }

    /**
     * 删除多条缓存
     */
    public void removeEntries(List<CacheItem> candidates) {
        cacheManager.removeEntries(candidates);
    }

    /**
     * 更新操作
     */
    public void updateEntries(List<String> ids, int operation, String tag) {
        // Uses the database reference taken at construction to set operation on the rows matching
        // these ids and tag.
        cache.updateOperation(ids, operation, tag);
    }

    public void clearEntries(List<String> ids, String tag) {
        // Goes through FavorSyncDatabase.getInstance() rather than the cache field to delete the
        // logs for these news ids under tag.
        FavorSyncDatabase.getInstance().deleteLogsByNewsIds(ids, tag);
    }

    public void setCacheEnabled(boolean status) {
        // Passes the flag straight to FavorSyncHelper.scheduleSync.
        FavorSyncHelper.getInstance().scheduleSync(status);
    }

    /**
     * 获取缓存版本
     */
    public String getCacheVersion() {
        // Returns FavorSyncHelper.getAccountId, whereas getCurrentKey returns getEmptyAccountId.
        return FavorSyncHelper.getInstance().getAccountId();
    }
}
