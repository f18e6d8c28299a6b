/*
 * Keeps danmaku entities in a TreeSet ordered by time or by vertical position, with the order
 * chosen once at construction, and keeps a size count alongside the set. One ReentrantLock serves
 * as both the read and the write lock. A view made by sub() shares that lock and the backing set,
 * so changes made through either one are seen by both. sub() bounds its view with two private
 * sentinel items and caches the last view, reusing it while a new range falls inside the old one.
 * traverse lets a visitor remove items or stop early through bits of its return code.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.entity.Danmaku;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakuUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Danmakus implements IDanmakus{
    
    public static final int DISTANCE_ERROR = 2;
    public static final int DISTANCE_ERROR_MI = 2000;

    /**
     * 以时间排序
     */
    public static final int ST_BY_TIME = 0;
    /**
     * 以Y轴即高度升序比较
     */
    public static final int ST_BY_YPOS = 1;
    /**
     * 以Y轴即高度降序比较
     */
    public static final int ST_BY_YPOS_DESC = 2;

    private static final int INIT_TIME = -1;

    // ReadWriteLock 必须是可重入的, subItems与items同一个
    private final Lock rLock;
    private final Lock wLock;
    /**
     * Updated only where this class adds, removes or clears items; a view's count is taken from
     * its subset when the view is made.
     */
    private int mSize = 0;

    public SortedSet<BaseDanmaku> items;

    private BaseDanmaku startItem;
    private BaseDanmaku endItem;
    /**
     * Last view returned by sub(), reused while later ranges stay within its sentinels.
     */
    private Danmakus subItems;

    public Lock getwLock() {
        return wLock;
    }

    public Danmakus() {
        this(ST_BY_TIME);
    }

    /**
     * An unknown sort type leaves the comparator null, so the TreeSet falls back to the elements'
     * natural ordering.
     */
    public Danmakus(int sortType) {
        Comparator<BaseDanmaku> comparator = null;
        if(sortType == ST_BY_TIME){
            comparator = new TimeComparator();
        }else if (sortType == ST_BY_YPOS) {
            comparator = new YPosComparator();
        } else if (sortType == ST_BY_YPOS_DESC) {
            comparator = new YPosDescComparator();
        }
        
        items = new TreeSet<BaseDanmaku>(comparator);
        
        this.mSize = 0;
        rLock = new ReentrantLock();
        // Read and write lock are the same reentrant lock, so a method holding it may call any
        // other locking method here.
        wLock = rLock;
        initSearchItem();
    }

    /**
     * Used by sub() to wrap a subset view with the parent's locks; the size is the view's size at
     * the time it is created.
     */
    private Danmakus(final Lock rLock, final Lock wLock, SortedSet<BaseDanmaku> items) {
        this.rLock = rLock;
        this.wLock = wLock;
        this.items = items;
        this.mSize = items != null ? items.size() : 0;
        initSearchItem();
    }
    
    public void addItem(BaseDanmaku danmaku) {
        Lock lock = wLock;
        lock.lock();
        try {
            if (items != null && items.add(danmaku))
                mSize++;
        } finally {
            lock.unlock();
        }
    }

    public void removeItem(BaseDanmaku item) {
        Lock lock = wLock;
        lock.lock();
        try {
            if (items != null && items.remove(item))
                mSize--;
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * The whole set is walked because, under the Y-position orderings, old items need not sit at
     * the front; every item with a time strictly below beforeTime is removed.
     */
    public void removeOrders(long beforeTime){
        Lock lock = wLock;
        lock.lock();
        try{
            Iterator<BaseDanmaku> it = items.iterator();
            while (it.hasNext()) {
                BaseDanmaku item = it.next();
                if(item.time < beforeTime){
                    it.remove();
                    mSize--;
                }
            }
        }finally{
            lock.unlock();
        }
    }
    
    public void resetOldDanmaTextSize(){
        Lock lock = wLock;
        lock.lock();
        try{
            float bg_textSize = Config.getBaseConfig().getTextSize();
            for (final BaseDanmaku item : items) {
                item.textSize = bg_textSize;
            }
        }finally{
            lock.unlock();
        }
    }

    public boolean contains(long id){
        Lock lock = rLock;
        lock.lock();
        try {
            if(items != null){
                for(BaseDanmaku danmaku : items){
                    if(id == danmaku.danmakuId){
                        return true;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    public IDanmakus sub(long startTime, long endTime) {
        Danmakus result = null;
        Lock lock = rLock;
        lock.lock();
        try {
            // Returns null when the set is empty or when the range is empty or reversed.
            if (items == null || items.size() == 0 || (endTime - startTime) <= 0) {
                return null;
            }

            // This is the distance from the cached start bound; a negative value, or an end beyond
            // the cached end bound, means the cached view does not cover the request.
            long itemsSize = startTime - startItem.time;
            boolean firstSub = isNewSearchItem(startItem) || isNewSearchItem(endItem);
            if (!firstSub) {
                if (itemsSize < 0 || endTime > endItem.time) {
                    firstSub = true;
                }
            }

            // Bounds are padded: sub(1000, 5000) sets them to 998 and 5004, and a later sub(1500,
            // 4000) gives 1500 - 998 = 502 with 4000 <= 5004, so the 998..5004 view is returned
            // again.
            if (firstSub) {
                startItem.time = startTime - 2;
                startItem.majorPriority = (byte) 0x7F;// 注意避免比较的时候出现异常
                endItem.time = endTime + 4;// 结束时间加一点点时间
                endItem.majorPriority = (byte) 0;// 注意避免比较的时候出现异常
                // subSet returns a live view backed by items, and the new Danmakus shares this
                // object's lock.
                subItems = new Danmakus(rLock, wLock, items.subSet(startItem, endItem));
                result = subItems;
            } else {// 跳过子集的创建,区间一致
                result = subItems;
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    public BaseDanmaku first() {
        BaseDanmaku result = null;
        Lock lock = rLock;
        lock.lock();
        try {
            boolean isEmpty = items == null || items.isEmpty();
            result = isEmpty ? null : items.first();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public BaseDanmaku last() {
        BaseDanmaku result = null;
        Lock lock = rLock;
        lock.lock();
        try {
            boolean isEmpty = items == null || items.isEmpty();
            result = isEmpty ? null : items.last();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public int size() {
        int size = 0;
        Lock lock = rLock;
        lock.lock();
        try {
            size = mSize;
        } finally {
            lock.unlock();
        }
        return size;
    }

    /**
     * Also clears the cached view, which shares the backing set.
     */
    public void clear() {
        Lock lock = wLock;
        lock.lock();
        try {
            if (items != null) {
                items.clear();
                mSize = 0;
            }
            if (subItems != null) {
                subItems.clear();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Membership is decided by the set's comparator, not by equals.
     */
    public boolean contains(BaseDanmaku item) {
        boolean result = false;
        Lock lock = rLock;
        lock.lock();
        try {
            result = items != null && item != null ? items.contains(item) : false;
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * Under the lock the visitor sees items in set order along with their index; bit 0 of its
     * return code removes the current item and bit 1 stops the walk, so 3 removes then stops and 2
     * stops without removing. afterVisit runs only when beforeVisit returned true.
     */
    public void traverse(final IDanmakusVisitor visitor) {
        Lock lock = rLock;
        lock.lock();
        try {
            if (visitor == null)
                return;
            if (items != null && visitor.beforeVisit(items.size())) {
                if (!items.isEmpty()) {
                    int i = 0;
                    for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext();) {
                        int returnCode = visitor.visitDanmaku(i++, it.next());
                        // lowestOneBit equals 1 exactly when the value is odd, which tests bit 0.
                        if (Integer.lowestOneBit(returnCode) == 1) {
                            it.remove();// 附带移除操作
                            mSize--;
                        }
                        if (Integer.lowestOneBit(returnCode >> 1) == 1)
                            break;
                    }
                }
                visitor.afterVisit();
            }
        } finally {
            lock.unlock();
        }
    }
    
    private class YPosDescComparator implements Comparator<BaseDanmaku> {

        @Override
        public int compare(BaseDanmaku lhs, BaseDanmaku rhs) {
            int result = Float.compare(rhs.getTop(), lhs.getTop());
            if (result != 0) {
                return result;
            }
            return DanmakuUtils.compare(lhs, rhs);
        }

    }

    private class YPosComparator implements Comparator<BaseDanmaku> {

        @Override
        public int compare(BaseDanmaku lhs, BaseDanmaku rhs) {
            int result = Float.compare(lhs.getTop(), rhs.getTop());
            if (result != 0) {
                return result;
            }
            return DanmakuUtils.compare(lhs, rhs);
        }

    }

    private class TimeComparator implements Comparator<BaseDanmaku> {

        @Override
        public int compare(BaseDanmaku lhs, BaseDanmaku rhs) {
            return DanmakuUtils.compare(lhs, rhs);
        }
    }

    /**
     * Both sentinels start at time -1, which isNewSearchItem reads as never used, so the first
     * sub() builds a fresh view.
     */
    private void initSearchItem() {
        startItem = createItem("start");
        endItem = createItem("ebd");
        startItem.time = INIT_TIME;
        endItem.time = INIT_TIME;
    }
    /**
     * 是否是全新没有使用过的对象
     */
    private boolean isNewSearchItem(BaseDanmaku item) {
        return item.time == INIT_TIME;
    }

    private BaseDanmaku createItem(String text) {
        BaseDanmaku item = new Danmaku(text);
        return item;
    }

}
