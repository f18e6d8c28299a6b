/*
 * Keeps manually pinned items per channel in memory, backed by StickDatabase records that survive
 * restarts. getItems reads a channel's list from the database on first access and then serves it
 * from itemsByChannel. Each pin change updates the in-memory list and the database together, under
 * one shared lock. Items that are loaded, pinned or replaced are marked with setManuStick(true).
 * applyLayout runs title layout over a channel's pinned items and writes the results back through
 * updateItem.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.cache.StickDatabase;
import com.tencent.reading.cache.StickRecord;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Item置顶缓存管理器
 * 支持本地持久化存储
 */
public class StickyItemCache {

    private static volatile StickyItemCache instance;

    /**
     * Guards the lists in itemsByChannel and the paired database writes; the lists are plain
     * ArrayLists, so the concurrent outer map alone does not protect them.
     */
    private Object lock = new Object();

    // 内存缓存：频道ID -> 置顶Item列表
    private ConcurrentHashMap<String, ArrayList<Item>> itemsByChannel = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> keyValues = new ConcurrentHashMap<>();

    // 本地存储数据库
    private StickDatabase store;

    // 私有构造函数，防止外部实例化
    private StickyItemCache() {
        // The database is opened once, when the singleton is built; initStore is called only from
        // here.
        initStore();
    }

    /**
     * 获取单例实例
     *
     * @return StickyItemCache实例
     */
    // 获取单例实例的静态方法
    public static StickyItemCache getInstance() {
        if (instance == null) {
            synchronized (StickyItemCache.class) { // 双重检查锁定模式
                if (instance == null) {
                    instance = new StickyItemCache(); // 初始化单例实例
                }
            }
        }
        return instance; // 返回单例实例
    }

    /**
     * 初始化本地存储数据库
     */
    private void initStore() {
        // Errors from getInstance or openWritableDatabase are printed and swallowed, so
        // construction always completes.
        if (store == null || !store.isDatabaseOpen()) {
            try {
                store = StickDatabase.getInstance();
                store.openWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live cached list, so callers that add or remove items change the cache directly.
     * An empty id loads nothing and this returns null; a null id makes
     * ConcurrentHashMap.containsKey throw NullPointerException.
     */
    public List<Item> getItems(String channelId) {
        synchronized (lock) { // 同步锁，确保线程安全
            if (!itemsByChannel.containsKey(channelId)) {
                loadItems(channelId);
            }
            return itemsByChannel.get(channelId);
        }
    }

    /**
     * The duplicate check asks the database, not the in-memory list; an item already stored for
     * this channel is left where it is.
     */
    public void stickItem(Item id, String channelId) {
        synchronized (lock) { // 同步锁，确保线程安全
            if (id != null && !StringFormatUtils.isEmpty(channelId)) {
                StickRecord dbItem = store.queryItem(id.getId(), channelId);
                if (dbItem != null) {
                    return;
                }
                // Loads the channel first if needed, then inserts at index 0, so the most recent
                // pin heads the in-memory list.
                getItems(channelId).add(0, id);
                id.setManuStick(true);
                StickRecord record = new StickRecord();
                record.newsId = id.getId();
                record.channelId = channelId;
                record.item = id;
                // The timestamp is in whole seconds: 2500 ms since the epoch becomes 2 by integer
                // division.
                record.timestamp = System.currentTimeMillis() / 1000;
                store.insertItem(record);
            }
        }
    }

    /**
     * 取消置顶Item（从所有频道移除）
     *
     * @param newsId 新闻ID
     */
    public void removeItemFromAll(String newsId) {
        synchronized (lock) {
            if (!StringFormatUtils.isEmpty(newsId)) {
                // 从内存列表中移除
                Item targetItem = null;
                // Only channels already loaded into memory are scanned; the database delete below
                // covers every channel, loaded or not. In each list only the first item with this
                // id is removed.
                for (String key : itemsByChannel.keySet()) {
                    if (key == null) {
                        continue;
                    }
                    targetItem = null;
                    List rssList = itemsByChannel.get(key);

                    for (Iterator iterator = rssList.iterator(); iterator.hasNext(); ) {
                        Item item = (Item) iterator.next();
                        if (item != null && newsId.equals(item.getId())) {
                            targetItem = item;
                            break;
                        }
                    }

                    if (targetItem != null) {
                        rssList.remove(targetItem);
                    }
                }

                // 从本地存储中移除
                store.deleteByNewsId(newsId);
            }
        }
    }

    /**
     * 取消置顶Item（仅从指定频道移除）
     *
     * @param newsId          新闻ID
     * @param iNationalChanId 频道ID
     */
    public void removeItem(String newsId, String iNationalChanId) {
        synchronized (lock) {
            if (!StringFormatUtils.isEmpty(newsId) && !StringFormatUtils.isEmpty(iNationalChanId)) {
                // 从内存列表中移除
                Item targetItem = null;
                // If this channel was never loaded, the memory step is skipped and only the
                // database record is deleted; a later getItems loads the channel without it.
                List rssList = itemsByChannel.get(iNationalChanId);

                if (rssList != null) {
                    for (Iterator iterator = rssList.iterator(); iterator.hasNext(); ) {
                        Item item = (Item) iterator.next();
                        if (item != null && newsId.equals(item.getId())) {
                            targetItem = item;
                            break;
                        }
                    }

                    if (targetItem != null) {
                        rssList.remove(targetItem);
                    }
                }

                // 从本地存储中移除
                store.deleteItem(newsId, iNationalChanId);
            }
        }
    }

    /**
     * 移除频道的所有置顶Item
     *
     * @param channelId 频道ID
     */
    public void removeChannel(String channelId) {
        // After this, getItems reloads the channel from the database, where its records have just
        // been deleted.
        synchronized (lock) {
            if (!StringFormatUtils.isEmpty(channelId)) {
                // 从内存缓存中移除
                itemsByChannel.remove(channelId);

                // 从本地存储中移除
                store.deleteByChannel(channelId);
            }
        }
    }

    /**
     * 清除所有置顶数据
     */
    public void clearAll() {
        synchronized (lock) {
            // 清空内存缓存
            itemsByChannel.clear();

            // 清空本地存储
            store.deleteAll();
        }
    }

    /**
     * 获取指定频道的置顶Item数量
     *
     * @param channelId 频道ID
     * @return 置顶Item数量
     */
    public int getItemCount(String channelId) {
        // Empty or null ids give 0 without touching the cache; otherwise the channel may be loaded
        // from the database to count it.
        if (!StringFormatUtils.isEmpty(channelId)) {
            List<Item> items = getItems(channelId);
            return items.size();
        }
        return 0;
    }

    public int getStoredCount() {
        // Counts every stored record across all channels straight from the database, without the
        // lock or the memory cache.
        List<StickRecord> records = store.queryAll();
        return records.size();
    }

    /**
     * 加载指定频道的置顶Item到内存缓存
     *
     * @param channelId 频道ID
     */
    protected void loadItems(String channelId) {
        // Replaces any existing list for the channel with a fresh one built from the database.
        // Records without an item are skipped, and order follows queryByChannel. getItems calls
        // this while holding the lock, which Java allows because the lock is reentrant.
        synchronized (lock) {
            if (StringFormatUtils.isEmpty(channelId)) {
                return;
            }

            ArrayList<Item> items = new ArrayList<>();
            List<StickRecord> records = store.queryByChannel(channelId);

            for (Iterator iterator = records.iterator(); iterator.hasNext(); ) {
                StickRecord record = (StickRecord) iterator.next();
                if (record != null && record.item != null) {
                    Item item = record.item;
                    item.setManuStick(true);
                    items.add(item);
                }
            }

            itemsByChannel.put(channelId, items);
        }
    }

    /**
     * 检查指定新闻是否已在指定频道置顶
     *
     * @param newsId    新闻ID
     * @param channelId 频道ID
     * @return 如果已置顶返回true，否则返回false
     */
    public boolean containsItem(String newsId, String channelId) {
        synchronized (lock) {
            if (StringFormatUtils.isEmpty(newsId) || StringFormatUtils.isEmpty(channelId)) {
                return false;
            }
            // Looks only at the in-memory list, loading it first if needed. The result reflects
            // database pins present at load time plus later changes made through this class.
            List<Item> items = getItems(channelId);
            if (items == null || items.size() == 0) {
                return false;
            }
            for (Item item : items) {

                if (newsId.equals(item.getId())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 更新置顶Item
     *
     * @param newsId        原新闻ID
     * @param iNationalChanId 频道ID
     * @param newItem       新的Item对象
     */
    public void replaceItem(String newsId, String iNationalChanId, Item newItem) {
        // Example: replacing A with B in channel C puts B in A's slot in memory, deletes record
        // (A, C), inserts (B, C) if absent, then updates it through saveItem. When the ids match,
        // only saveItem runs, which refreshes the stored item and its timestamp.
        synchronized (lock) {
            if (!StringFormatUtils.isEmpty(newsId) && !StringFormatUtils.isEmpty(iNationalChanId) && newItem != null) {
                // 设置为置顶状态
                newItem.setManuStick(true);

                // 更新内存列表
                replaceInList(newsId, iNationalChanId, newItem);

                // 更新本地存储记录
                if (!newsId.equals(newItem.getId())) {
                    store.deleteItem(newsId, iNationalChanId);
                    if (store.queryItem(newItem.getId(), iNationalChanId) == null) {
                        StickRecord record = new StickRecord();
                        record.newsId = newItem.getId();
                        record.channelId = iNationalChanId;
                        record.item = newItem;
                        record.timestamp = System.currentTimeMillis() / 1000;
                        store.insertItem(record);
                    }
                }
                saveItem(iNationalChanId, newItem);
            }
        }
    }

    /**
     * 在列表中替换Item
     */
    private void replaceInList(String oldNewsId, String channelId, Item newItem) {
        // Reads the map directly without loading, so an unloaded channel or an id not in the list
        // leaves memory unchanged; the database steps in replaceItem still run.
        List<Item> list = itemsByChannel.get(channelId);
        if (list == null) {
            return;
        }
        int index = -1;

        // 查找要替换的item
        for (int i = 0; i < list.size(); i++) {
            Item item = list.get(i);
            if (item != null && oldNewsId.equals(item.getId())) {
                index = i;
                break;
            }
        }

        // 替换item
        if (index >= 0 && index < list.size()) {
            list.set(index, newItem);
        }
    }

    /**
     * 保存Item到本地存储
     */
    private void saveItem(String channelId, Item item) {
        // Builds a new record with the current time in seconds and hands it to updateItem; callers
        // hold the lock when they call it.
        StickRecord record = new StickRecord();
        record.newsId = item.getId();
        record.channelId = channelId;
        record.item = item;
        record.timestamp = System.currentTimeMillis() / 1000;
        store.updateItem(record);
    }


    /**
     * 将置顶Item应用布局配置
     *
     * @param channel         频道信息，用于获取频道ID
     * @param itemMeasurer    Item测量器
     * @param provider        布局生成时使用的参数
     * @return 返回处理后的置顶Item列表，参数无效时返回null
     */
    public List<Item> applyLayout(Channel channel,
                                  ItemMeasurer itemMeasurer,
                                  ItemScorer provider) {
        // 检查必要参数是否有效
        if (channel == null || StringFormatUtils.isEmpty(channel.getServerId()) || itemMeasurer == null) {
            return null;
        }

        // 获取指定频道的置顶Item列表
        List<Item> items = getItems(channel.getServerId());
        if (items == null) {
            return items;
        }

        // 创建标题文本布局参数对象
        ListTitleTextLayoutParam layoutParam = new ListTitleTextLayoutParam();

        // 遍历列表中的每个Item，应用布局配置
        synchronized (lock) {
        // getItems runs before this block and takes the lock on its own. The loop then holds the
        // lock while it lays out and saves each item, reusing one layoutParam for all of them.
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item == null) {
                continue;
            }

            // 使用TitleLayoutHelper生成标题的布局信息
            TitleLayoutHelper.getInstance().generateItemTitleLayout(item, itemMeasurer, provider, layoutParam, true);

            // 保存修改后的Item信息
            saveItem(channel.getServerId(), item);
        }
        }

        return items;
    }

    /**
     * Reads all records straight from the database, outside the lock and the memory cache.
     */
    public List<StickRecord> getAllStoredItems() {
        return store.queryAll();
    }
}
