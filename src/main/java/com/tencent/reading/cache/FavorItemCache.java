/*
 * Keeps an in-memory list of favorite entries (news id, source, timestamp, operation) for the
 * current account, mirrored from the log tables of a sync database, and serves pages of favorite
 * news items from it. The database holds both the entry logs and the stored item bodies. update
 * writes new logs for the account and then reloads the list through getEntries from the database's
 * merged logs. getPage and getPageWithItems walk a slice of that list and fill each entry with a
 * stored or supplied item. The list is shared through one singleton and guarded by its monitor, so
 * paging only sees what the last getEntries or addEntry/removeEntry call left there.
 */
package com.tencent.reading.cache;

import android.content.Context;

import com.tencent.reading.model.pojo.CachePageResult;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.user.FavorId;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton: the constructor is private and getInstance is the only way to obtain an instance.
 */
public class FavorItemCache {
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile FavorItemCache instance;
    /**
     * Assigned in every constructor run; it supplies the account id used to scope logs in update
     * and getEntries.
     */
    public static FavorSyncHelper userAccount;
    protected Context context;
    public FavorSyncDatabase database;
    /**
     * Wrapped in a synchronized list, and also guarded by the synchronized methods that read or
     * replace it as a whole.
     */
    private List<CacheItem> entries;
    /**
     * Account id stamped on new logs by createEntry and used to scope deletes and lookups in
     * replaceEntries; update sets it from userAccount before either runs.
     */
    private String accountKey;

    private FavorItemCache() {
        this.entries = Collections.synchronizedList(new ArrayList());
        this.accountKey = "";
        this.context = AppGlobals.getApplication();
        // initDatabase swallows any exception, so database can be left null or unopened; most
        // callers below check it for null.
        initDatabase();
        userAccount = FavorSyncHelper.getInstance();
    }

    /**
     * Parses the id type and time as numbers, so a non-numeric value throws NumberFormatException,
     * which insertEntries and replaceEntries catch, ending the transaction without marking it
     * successful.
     */
    private CacheItem createEntry(FavorId favorId) {
        CacheItem cacheEntry = new CacheItem();
        cacheEntry.newsId = favorId.getFavorId();
        cacheEntry.source = Integer.parseInt(favorId.getId_type());
        cacheEntry.timestamp = Long.parseLong(favorId.getTime());
        cacheEntry.userId = this.accountKey;
        // New logs always get operation 0, the operation replaceEntries clears before rewriting.
        cacheEntry.operation = 0;
        return cacheEntry;
    }

    public static FavorItemCache getInstance() {
        if (instance == null) {
            synchronized (FavorItemCache.class) {
                if (instance == null) {
                    instance = new FavorItemCache();
                }
            }
        }
        return instance;
    }

    private void initDatabase() {
        // Also reopens the database when the shared instance exists but has been closed.
        if (this.database == null || !this.database.isDatabaseOpen()) {
            try {
                this.database = FavorSyncDatabase.getInstance();
                this.database.openDatabase();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The page covers [start, min(end, size)). Found items get their favor source, timestamp and
     * id from the entry. Items not stored locally are joined as "id:type" pairs, e.g. "a:1,b:2".
     * Any miss marks the result failed, but the found items are still returned so the caller can
     * load only needLoadIds.
     */
    public synchronized CachePageResult<FavorNewsItem> getPage(int start, int end) {
        CachePageResult<FavorNewsItem> cachePageResult;
        cachePageResult = new CachePageResult<>();
        ArrayList arrayList = new ArrayList();
        int size = this.entries.size();
        StringBuffer stringBuffer = new StringBuffer();
        // Clamps the end to the list size; e.g. start 2, end 10, size 5 gives min 5 and visits
        // indexes 2, 3, 4, while start >= min yields an empty, successful page.
        int min = Math.min(size, end);
        int missCount = 0;
        while (start < min) {
            CacheItem cacheEntry = this.entries.get(start);
            // One database lookup per entry in the slice.
            FavorNewsItem favorNewsItem = get(cacheEntry.newsId);
            if (favorNewsItem != null) {
                favorNewsItem.setFavorSource(String.valueOf(cacheEntry.source));
                favorNewsItem.setFavorTimestamp(String.valueOf(cacheEntry.timestamp));
                favorNewsItem.setId(cacheEntry.newsId);
                arrayList.add(favorNewsItem);
            } else {
                // Puts a comma before every miss except the first, so the joined ids have no
                // leading separator.
                if (missCount != 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(cacheEntry.newsId + ":" + cacheEntry.source);
                missCount++;
            }
            start++;
        }
        if (missCount != 0) {
            cachePageResult.setResultFail();
            cachePageResult.needLoadIds = stringBuffer.toString();
        } else {
            cachePageResult.setResultOK();
        }
        cachePageResult.cachePageData = arrayList;
        return cachePageResult;
    }

    public FavorNewsItem convert(Item item) {
        // Returns the same object when it is already a FavorNewsItem; otherwise copies fields into
        // a new one.
        if (item instanceof FavorNewsItem) {
            return (FavorNewsItem) item;
        }
        FavorNewsItem favorNewsItem = new FavorNewsItem();
        favorNewsItem.setA_ver(item.getA_ver());
        favorNewsItem.setBstract(item.getBstract());
        favorNewsItem.setArticletype(item.getArticletype());
        favorNewsItem.setChlicon(item.getChlicon());
        favorNewsItem.setChlid(item.getChlid());
        favorNewsItem.setChlmrk(item.getChlmrk());
        favorNewsItem.setChlname(item.getChlname());
        favorNewsItem.setCommentid(item.getCommentid());
        favorNewsItem.setFlag(item.getFlag());
        favorNewsItem.setId(item.getId());
        favorNewsItem.setImg_face(item.getImg_face());
        favorNewsItem.setOrigUrl(item.getOrigUrl());
        favorNewsItem.setPicShowType(item.getPicShowType());
        favorNewsItem.setShort_url(item.getShort_url());
        favorNewsItem.setShow_expr(item.getShow_expr());
        favorNewsItem.setSource(item.getSource());
        favorNewsItem.setSurl(item.getSurl());
        favorNewsItem.setTag(item.getTags());
        favorNewsItem.setThumbnails(item.getThumbnails());
        favorNewsItem.setThumbnails_qqnews(item.getThumbnails_qqnews());
        favorNewsItem.setTime(item.getTime());
        favorNewsItem.setTimestamp(item.getTimestamp());
        favorNewsItem.setTitle(item.getTitle());
        favorNewsItem.setUrl(item.getUrl());
        favorNewsItem.setZhibo_vid(item.getZhibo_vid());
        favorNewsItem.setWechat(item.getWechat());
        favorNewsItem.setGesture(item.getGesture());
        favorNewsItem.setGraphicLiveID(item.getGraphicLiveID());
        favorNewsItem.setImageCount(item.getImageCount());
        favorNewsItem.setPushCommentCount(item.getPushCommentCount());
        favorNewsItem.setQishu(item.getQishu());
        favorNewsItem.setShowType(item.getShowType());
        favorNewsItem.setSpecialID(item.getSpecialID());
        favorNewsItem.setThumbnails_big(item.getThumbnails_big());
        favorNewsItem.setThumbnails_qqnews_photo(item.getThumbnails_qqnews_photo());
        favorNewsItem.setUinname(item.getUinname());
        favorNewsItem.setVideoTotalTime(item.getVideoTotalTime());
        favorNewsItem.setVoteId(item.getVoteId());
        favorNewsItem.setHasVideo(item.getHasVideo());
        favorNewsItem.setVideo_channel(item.getVideo_channel());
        favorNewsItem.photo_channel = item.getPhotoGalleryInfo();
        favorNewsItem.setOm_chlid(item.getOm_chlid());
        favorNewsItem.setComment(item.getComment());
        favorNewsItem.setRoseLiveID(item.getRoseLiveID());
        favorNewsItem.rosePayType = item.rosePayType;
        favorNewsItem.alg_version = item.alg_version;
        favorNewsItem.seq_no = item.seq_no;
        favorNewsItem.reasonInfo = item.reasonInfo;
        favorNewsItem.card = item.getCard();
        favorNewsItem.hasGif = item.getHasGif();
        favorNewsItem.setImg_slide(item.getImg_slide());
        // These two are stored as non-null strings even when the source field is null.
        favorNewsItem.coral_uid = StringUtils2.nullToEmpty(item.coral_uid);
        favorNewsItem.reply_id = StringUtils2.nullToEmpty(item.reply_id);
        favorNewsItem.live_info = item.live_info;
        favorNewsItem.notecount = item.notecount;
        favorNewsItem.timestamp = item.timestamp;
        favorNewsItem.commentNum = item.commentNum;
        favorNewsItem.zhuantiShowDate = item.zhuantiShowDate;
        favorNewsItem.zhuantiTitle = item.zhuantiTitle;
        favorNewsItem.zhuantiShowList = item.zhuantiShowList;
        favorNewsItem.zhuantiType = item.zhuantiType;
        favorNewsItem.zhuantiBar = item.zhuantiBar;
        favorNewsItem.zhuantiBarIcon = item.zhuantiBarIcon;
        favorNewsItem.zhuantiWords = item.zhuantiWords;
        favorNewsItem.specialListItems = item.specialListItems;
        favorNewsItem.detailShowType = item.detailShowType;
        favorNewsItem.imgShowNum = item.imgShowNum;
        favorNewsItem.renderType = item.renderType;
        favorNewsItem.jsUrl = item.jsUrl;
        return favorNewsItem;
    }

    public FavorNewsItem get(String newsId) {
        // Reads the stored item body for one news id; getPage and getPageWithItems call it for
        // entries without a supplied item.
        return this.database.findItem(newsId);
    }

    public String getFilePath(String name) {
        return AppPaths.favorDir + File.separator + name;
    }

    /**
     * Reloads entries from the database's merged logs for the current account, then returns a copy
     * so callers can iterate without holding the lock. With no database the existing list is
     * copied unchanged.
     */
    public synchronized List<CacheItem> getEntries() {
        if (this.database != null) {
            List<CacheItem> mergedLogs = this.database.getMergedLogs(userAccount.getAccountId());
            if (this.entries != null) {
                // Cleared before refilling, so an empty or null merged result leaves the list
                // empty.
                this.entries.clear();
                if (mergedLogs != null && mergedLogs.size() > 0) {
                    this.entries.addAll(mergedLogs);
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        if (this.entries != null && this.entries.size() > 0) {
            arrayList.addAll(this.entries);
        }
        return arrayList;
    }

    /**
     * Builds the page from supplied items where their favor id matches an entry and from the
     * database otherwise. Entries found in neither are skipped with no failure status, unlike
     * getPage.
     */
    public synchronized List<FavorNewsItem> getPageWithItems(int start, int end, final FavorNewsItem[] items, boolean append) {
        FavorNewsItem convert;
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        if (items != null && items.length > 0) {
            for (int index = 0; index < items.length; index++) {
                // Maps favor id to array index; if an id repeats, the later index wins.
                hashMap.put(items[index].getFavorId(), Integer.valueOf(index));
            }
        }
        int size = this.entries.size();
        int min = Math.min(size, end);
        for (int position = start; position < min; position++) {
            CacheItem cacheEntry = this.entries.get(position);
            String newsId = cacheEntry.newsId;
            if (hashMap.containsKey(newsId) && items != null) {
                convert = items[((Integer) hashMap.get(newsId)).intValue()];
            } else {
                convert = get(newsId);
            }
            if (convert != null) {
                // Overwrites favor source, timestamp and id on the returned object, which may be
                // the caller's own array element.
                convert.setFavorSource(String.valueOf(cacheEntry.source));
                convert.setFavorTimestamp(String.valueOf(cacheEntry.timestamp));
                convert.setId(cacheEntry.newsId);
                arrayList.add(convert);
            }
        }
        // Persist the supplied items in the background
        ThreadPoolHelper.execute(new NamedTask("FavorItemCache_polishingData") {
            @Override
            public void run() {
                if (items != null && items.length > 0) {
                    for (int index = 0; index < items.length; index++) {
                        FavorItemCache.this.putItem(items[index].getFavorId(), items[index]);
                    }
                }
            }
        }, 1);
        return arrayList;
    }

    public List<CacheItem> update(FavorId[] favorIds, boolean append) {
        // Must come first: createEntry stamps accountKey on every log it builds.
        this.accountKey = userAccount.getAccountId();
        // append adds the logs. Otherwise it drops logs of operation 0 and rewrites. Either way the
        // result is the freshly merged list.
        if (append) {
            insertEntries(favorIds);
        } else {
            replaceEntries(favorIds);
        }
        return getEntries();
    }

    /**
     * Deletes stored items and marked files under the favorites directory; the entry list and logs
     * are left as they are.
     */
    public void clearAll() {
        if (this.database == null) {
            return;
        }
        this.database.clearItems();
        FileUtil2.deleteMarkedFiles(AppPaths.favorDir);
    }

    public synchronized void removeEntry(int index) {
        // Indexes at or past the size are ignored; only the in-memory list changes, not the
        // database logs.
        if (this.entries != null && this.entries.size() > index) {
            this.entries.remove(index);
        }
    }

    public synchronized void addEntry(int index, CacheItem cacheEntry) {
        // Inserts into the in-memory list only; the next getEntries call replaces the list from
        // the database.
        this.entries.add(index, cacheEntry);
    }

    public void clearDetail(String newsId) {
        if (this.database == null) {
            return;
        }
        this.database.deleteItem(newsId);
        // Also removes the item's detail files under favorDir/detail/<newsId>.
        FileUtil2.deleteFileOrDir(new File(getFilePath("detail" + File.separator + newsId)), true);
    }

    public void putItem(String newsId, Object item) {
        if (this.database != null) {
            // item is cast to Item, so any other type throws ClassCastException.
            this.database.saveItem(newsId, convert((Item) item));
        }
    }

    public void insertEntries(FavorId[] favorIdArr) {
        // All inserts share one transaction: a failure partway ends it without marking success.
        // Ids are inserted as given, with no duplicate check.
        this.database.beginTransaction();
        try {
            for (FavorId favorId : favorIdArr) {
                this.database.insertLog(createEntry(favorId));
            }
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            this.database.endTransaction();
        }
    }

    public synchronized boolean removeEntries(Collection<?> collection) {
        // In-memory only; returns true if any entry was removed.
        return this.entries.removeAll(collection);
    }

    // Drops the stored logs of operation 0 and inserts the ids that have no active log
    public synchronized void replaceEntries(FavorId[] favorIdArr) {
        if (this.database != null) {
            this.database.deleteLogsByOperation(0, this.accountKey);
            // Collects the news ids of the account's active logs so that favorites already tracked
            // there are not inserted again.
            HashMap hashMap = new HashMap();
            List<CacheItem> activeLogs = this.database.getActiveLogs(this.accountKey);
            for (int i = 0; i < activeLogs.size(); i++) {
                hashMap.put(activeLogs.get(i).newsId, true);
            }
            // Cleared here and refilled only by the next getEntries call, as update does right
            // after.
            this.entries.clear();
            this.database.beginTransaction();
            try {
                for (FavorId favorId : favorIdArr) {
                    // E.g. active logs for "a" and incoming ids "a", "b" insert only a log for
                    // "b".
                    if (!hashMap.containsKey(favorId.getFavorId())) {
                        this.database.insertLog(createEntry(favorId));
                    }
                }
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                this.database.endTransaction();
            }
        }
    }
}
