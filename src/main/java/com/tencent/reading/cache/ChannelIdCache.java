/*
 * Caches an ordered array of channel ids for a list, together with live top tags, forecast info
 * and story sub-channels, all held in a CacheParcel. insertId and removeId build a new id array
 * and swap it into the parcel while holding the instance lock. getIdCount, indexOfId, getIdList
 * and getIds2 read under that same lock. Subclasses supply querying, updating and copying, and can
 * call removeMissingIds to drop ids the server no longer returns. saveToDisk marshals the parcel
 * on a pool thread into two files: a first-screen slice and a full copy.
 */
package com.tencent.reading.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.kkvideo.cache.VideoCacheParcel;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveTopTag;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 缓存频道列表的Id，以及直播TopTag/预告/Story子Channel等信息
 */
public abstract class ChannelIdCache {

    /**
     * Shared by all instances: initCapacity reassigns it, and each new instance's capacity starts
     * from whatever value it holds at that moment.
     */
    public static int defaultCapacity = 400;
    public int capacity = ChannelIdCache.defaultCapacity;
    private int pageSize = 20;

    public CacheParcel parcel;
    public transient int startIndex;
    public transient int endIndex;

    public transient Publisher publisher;

    /**
     * Guards the id array changes and reads done in the synchronized methods; subclasses reach it
     * through protected access.
     */
    protected final Object lock = new Object();

    /**
     * Starts with an empty id array and keeps capacity at the static default, without running
     * initCapacity.
     */
    public ChannelIdCache() {
        parcel = new CacheParcel(new ChannelId[0]);
    }

    /**
     * Copy constructor: the source parcel's arrays are cloned shallowly, so this cache can add or
     * remove ids without touching the source, while the ChannelId objects stay shared. It holds
     * this instance's lock, not the source's.
     */
    protected ChannelIdCache(ChannelIdCache cache) {
        synchronized (lock) {
            this.parcel = new CacheParcel(cache.parcel);
            initCapacity();
        }
    }

    /**
     * Wraps the given array directly without copying, so later writes to the caller's array show
     * up in the cache.
     */
    public ChannelIdCache(ChannelId[] ids, Item[] items, int start) {
        parcel = new CacheParcel(ids);
        initCapacity();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the subclass copy rather than to Object.clone.
        return copy();
    }

    public abstract ChannelIdCache copy();

    /**
     * Resets all four parts to empty values rather than null, so the getters don't need to
     * allocate again; capacity and type are left as they are.
     */
    public void clearIds() {
        if (parcel != null) {
            parcel.setIds(new ChannelId[0]);
            parcel.setLiveTopTags(LiveTopTag.CREATOR.newArray(0));
            parcel.setForeCasts(new CyItemsByRefresh.ForecastInfo());
            parcel.setStorySubChannels(RssItemsData.StorySubChannel.CREATOR.newArray(0));
        }
    }

    public abstract List<ChannelId> queryChannelIds(final int start, int end, boolean quick);

    /**
     * Inserts id before position start by building an array one longer: the prefix [0, start),
     * then id, then the rest shifted right. Example: [a,b,c] with start 1 becomes [a,id,b,c].
     * start must be a current index, so start equal to the length returns false instead of
     * appending.
     */
    public boolean insertId(ChannelId id, int start) {
        synchronized (lock) {
            if (parcel == null || parcel.getIds() == null || parcel.getIds().length <= start || start < 0) {
                return false;
            }
            ChannelId[] ids = new ChannelId[parcel.getIds().length + 1];
            System.arraycopy(parcel.getIds(), 0, ids, 0, start);
            System.arraycopy(new ChannelId[]{id}, 0, ids, start, 1);
            System.arraycopy(parcel.getIds(), start, ids, start + 1, parcel.getIds().length - start);
            parcel.setIds(ids);
            return true;
        }
    }

    /**
     * Removes only the first entry whose getId equals id, by going through a list and back into a
     * fresh array. Null entries are skipped in the search but kept in the result. Returns false
     * for a null or empty id, or when nothing matches.
     */
    public boolean removeId(String id) {
        synchronized (lock) {
            if (id == null || id.equals("") || parcel == null) {
                return false;
            }
            List<ChannelId> idList = new ArrayList<ChannelId>(Arrays.asList(parcel.getIds()));

            int index = -1;
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i) != null && id.equals(idList.get(i).getId())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                idList.remove(index);
                ChannelId[] ids = new ChannelId[idList.size()];
                parcel.setIds(idList.toArray(ids));
                return true;
            } else {
                return false;
            }
        }
    }

    public int getIdCount() {
        synchronized (lock) {
            return parcel != null ? parcel.getIdCount() : 0;
        }
    }

    /**
     * The argument check runs outside the lock; the scan runs inside it and returns the first
     * matching position, or -1.
     */
    public int indexOfId(String id) {
        if (id == null || id.length() == 0 || parcel == null) {
            return -1;
        }
        synchronized (lock) {
            ChannelId[] ids = parcel.getIds();
            for (int i = 0; i < ids.length; i++) {
                ChannelId idCache = ids[i];
                if (idCache != null && id.equals(idCache.getId())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Returns a new list owned by the caller. Null entries are dropped, so positions here can
     * differ from indexOfId results when the array contains nulls.
     */
    public List<String> getIdList() {
        synchronized (lock) {
            List<String> idList = new ArrayList<String>();
            if (parcel == null) {
                return idList;
            }
            ChannelId[] ids = parcel.getIds();
            if (ids == null) {
                return idList;
            }
            for (ChannelId id : ids) {
                if (id != null) {
                    idList.add(id.getId());
                }
            }
            return idList;
        }
    }

    /**
     * Returns the live array, not a copy. getIds turns a null array into an empty one, so null
     * comes back only when parcel is null.
     */
    public ChannelId[] getIds2() {
        synchronized (lock) {
            return parcel != null ? parcel.getIds():null;
        }
    }

    /**
     * 去除多余的Ids
     *
     * @param start 起始位置
     * @param size  请求的数量
     * @param items 已返回的内容，
     *              [start, start + size)中不在items里的Id会被清理。
     */
    protected void removeMissingIds(final int start, int size, Item[] items) {
        // Pruning runs only when fewer items came back than were requested and the cached ids
        // extend past start plus the item count; otherwise nothing changes. The checked window is
        // clipped to the id count by realCount.
        if (items != null && items.length < size && (items.length + start) < parcel.getIdCount()) {
            List<Integer> removeList = new ArrayList<Integer>();
            // Example: 10 ids, start 4, size 8 and 3 items gives realCount min(12, 10) = 10, so
            // positions 4 to 9 are checked against the returned item ids.
            int realCount = Math.min(start + size, parcel.getIdCount());
            HashMap<String, Item> itemMap = new HashMap<String, Item>();
            for (Item item : items) {
                itemMap.put(item.getId(), item);
            }

            final ChannelId[] cacheIdList = parcel.getIds();
            for (int i = start; i < realCount; i++) {
                if (!itemMap.containsKey(cacheIdList[i].getId())) {
                    removeList.add(i);
                }
            }

            // size now holds the number of ids to drop; removeList is in ascending order, which
            // the merge below relies on.
            size = removeList.size();
            if (size > 0) {
                ChannelId[] results = new ChannelId[cacheIdList.length - size];
                int curIndex = 0;
                int cacheIndex = 0;
                int removeIndex = removeList.get(curIndex);
                // Single pass: a position in the window that equals the next pending removal is
                // skipped and the pointer moves on; every other id is copied in order. Continuing
                // the example, if positions 5, 7 and 9 are missing from items, the 10 ids shrink
                // to 7: indices 0 to 4, 6 and 8.
                for (int index = 0; index < cacheIdList.length && cacheIndex < results.length; index++) {
                    if (start <= index && index < realCount && index == removeIndex) {
                        curIndex++;
                        if (curIndex < removeList.size()) {
                            removeIndex = removeList.get(curIndex);
                        }
                        continue;
                    }
                    results[cacheIndex++] = cacheIdList[index];
                }
                parcel.setIds(results);
            }
        }
    }

    /**
     * On the thread pool, writes fileName with only the first-screen slice from getPart1. It
     * writes baseFileName with a full copy of the parcel, using VideoCacheParcel's copy
     * constructor when the parcel is that subtype. Each file holds the marshalled bytes of one
     * writeParcelable call, so reading it back needs unmarshall followed by readParcelable. The
     * parcel field is read when the task runs, not when it is queued.
     */
    public void saveToDisk(final String fileName, final String baseFileName) {
        if (parcel != null) {
            ThreadPoolHelper.execute(new NamedTask("RssItemsCacheManager_write") {
                @Override
                public void run() {
                    // getPart1 returns null when mIds is null, and writeParcelable then records a
                    // null entry.
                    CacheParcel partial = parcel.getPart1();
                    Parcel p = Parcel.obtain();
                    p.writeParcelable(partial, 0);
                    FileUtil2.writeBytes(fileName, p.marshall(), false);
                    p.recycle();

                    p = Parcel.obtain();
                    p.writeParcelable(
                            parcel instanceof VideoCacheParcel ? new VideoCacheParcel((VideoCacheParcel) parcel) : new CacheParcel(
                                    parcel), 0);
                    FileUtil2.writeBytes(baseFileName, p.marshall(), false);
                    p.recycle();
                }
            }, 1);
        }
    }

    /**
     * A null argument is ignored, so the current parcel stays in place.
     */
    public void setParcel(CacheParcel parcel) {
        if (parcel != null) {
            this.parcel = parcel;
        }
    }

    public abstract boolean updateChannels(int type, Item[] items, int start, int size, ChannelId[] dropList);

    public abstract boolean updateChannelsWithCallback(int type, Item[] items, int offset, int size, ChannelId[] dropList, List<ChannelId> serverIdList, BaseListItemsCache.PageIndex pageIndex);

    /**
     * The checks run high, then mid, then low, and each match overwrites the one before, so if
     * several report true the lowest value wins. If none matches, the static keeps its previous
     * value. The result goes to both the shared static and this instance.
     */
    protected void initCapacity() {
        if (DeviceUtils2.isHighMemoryDevice()) {
            defaultCapacity = 400;
        }
        if (DeviceUtils2.isMidMemoryDevice()) {
            defaultCapacity = 300;
        }
        if (DeviceUtils2.isLowMemoryDevice()) {
            defaultCapacity = 200;
        }
        capacity = defaultCapacity;
    }

    /**
     * Write and read order must match: ids, live top tags, forecasts, story sub-channels. type is
     * not written, so it resets to 0 after a round trip through a Parcel.
     */
    public static class CacheParcel implements Parcelable {
        protected volatile ChannelId[] mIds;
        protected volatile LiveTopTag[] mLiveTopTag;
        private CyItemsByRefresh.ForecastInfo mForecasts;

        protected RssItemsData.StorySubChannel[] mStorySubChannels;

        private transient int type;


        public static final Parcelable.Creator<CacheParcel> CREATOR = new Parcelable.Creator<CacheParcel>() {

            @Override
            public CacheParcel createFromParcel(Parcel source) {
                return new CacheParcel(source);
            }

            @Override
            public CacheParcel[] newArray(int size) {
                return new CacheParcel[size];
            }

        };

        /**
         * A null source leaves every field null, which the lazy getters later turn into empty
         * values. The getter calls in the conditions fill any null fields in the source, so each
         * branch runs.
         */
        public CacheParcel(CacheParcel parcelable) {
            if (parcelable == null) {
                return;
            }

            if (parcelable.getIds() != null) {
                this.mIds = parcelable.mIds.clone();
            }
            if (parcelable.getLiveTopTags() != null) {
                this.mLiveTopTag = parcelable.mLiveTopTag.clone();
            }
            if (parcelable.getForeCasts() != null) {
                this.mForecasts = parcelable.mForecasts.clone();
            }
            if (parcelable.getStorySubChannels() != null) {
                this.mStorySubChannels = parcelable.mStorySubChannels.clone();
            }
        }

        public CacheParcel(ChannelId[] cacheIds) {
            this.mIds = cacheIds;
        }

        /**
         * Reads in exactly the order writeToParcel writes; changing one without the other breaks
         * unmarshalling.
         */
        public CacheParcel(Parcel parcel) {
            mIds = parcel.createTypedArray(ChannelId.CREATOR);

            mLiveTopTag = parcel.createTypedArray(LiveTopTag.CREATOR);
            // readParcelable needs a class loader to resolve the class name that writeParcelable
            // stored.
            mForecasts = parcel.readParcelable(CyItemsByRefresh.ForecastInfo.class.getClassLoader());
            mStorySubChannels = parcel.createTypedArray(RssItemsData.StorySubChannel.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            //Id
            dest.writeTypedArray(mIds, flags);
            //直播顶部痕迹
            dest.writeTypedArray(mLiveTopTag, flags);
            dest.writeParcelable(mForecasts, flags);
            //Story子Channel
            dest.writeTypedArray(mStorySubChannels, flags);
        }

        /**
         * Replaces null with an empty array so callers can iterate without a check; getIdCount
         * reads mIds directly and reports 0 for null without allocating.
         */
        public ChannelId[] getIds() {
            if (mIds == null) {
                mIds = new ChannelId[0];
            }
            return mIds;
        }

        public int getIdCount() {
            return mIds != null ? mIds.length : 0;
        }

        public LiveTopTag[] getLiveTopTags() {
            if (mLiveTopTag == null) {
                mLiveTopTag = LiveTopTag.CREATOR.newArray(0);
            }
            return mLiveTopTag;
        }

        public CyItemsByRefresh.ForecastInfo getForeCasts() {
            if (mForecasts == null) {
                mForecasts = new CyItemsByRefresh.ForecastInfo();
            }
            return mForecasts;
        }

        /**
         * 返回Story子Channel列表.
         */
        public RssItemsData.StorySubChannel[] getStorySubChannels() {
            if (mStorySubChannels == null) {
                mStorySubChannels = RssItemsData.StorySubChannel.CREATOR.newArray(0);
            }
            return mStorySubChannels;
        }

        public void setForeCasts(CyItemsByRefresh.ForecastInfo forecasts) {
            this.mForecasts = forecasts;
        }

        public void setIds(ChannelId[] ids) {
            this.mIds = ids;
        }


        public void setLiveTopTags(LiveTopTag[] liveTopTags) {
            this.mLiveTopTag = liveTopTags;
        }


        public void setStorySubChannels(RssItemsData.StorySubChannel[] storySubChannels) {
            this.mStorySubChannels = storySubChannels;
        }

        //只保留首屏数量的Id
        public CacheParcel getPart1() {
            // Always allocates firstScreenSize slots, so with fewer ids the tail stays null; for
            // example, a size of 10 with 4 ids gives 6 trailing nulls. Only ids are kept; live
            // tags, forecasts and sub-channels are left out.
            int minSize = BaseListItemsCache.firstScreenSize;
            ChannelId[] newIds = new ChannelId[minSize];
            if (mIds != null) {
                for (int i = 0; i < minSize && i < mIds.length; i++) {
                    newIds[i] = mIds[i];
                }
                return new CacheParcel(newIds);
            } else {
                return null;
            }
        }

        public int getType() {
            return type;
        }

        /**
         * Returns this, so it can be chained right after construction.
         */
        public CacheParcel setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Appends the other parcel's ids after this one's, so [a,b] combined with [c] becomes
         * [a,b,c]. Only ids are merged, nothing changes when the other parcel has no ids, and the
         * argument must be non-null.
         */
        public void combine(CacheParcel cacheParcel) {
            ChannelId[] ids = cacheParcel.getIds();
            if (ids != null && ids.length > 0) {
                ChannelId[] newIds = new ChannelId[ids.length + (mIds != null ? mIds.length : 0)];
                try {
                    int offset = 0;
                    if (mIds != null) {
                        System.arraycopy(mIds, 0, newIds, 0, mIds.length);//sys-call:Arraycopy
                        offset = mIds.length;
                    }
                    System.arraycopy(ids, 0, newIds, offset, ids.length);//sys-call:Arraycopy
                    mIds = newIds;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public @interface type {
    }
}
