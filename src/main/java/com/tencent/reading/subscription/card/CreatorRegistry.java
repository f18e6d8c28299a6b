/*
 * Assigns adapter view-type numbers to item classes and finds the ItemViewBinder that renders a
 * given item. Registering a class stores its ViewTypeCreators and gives each of its binder keys a
 * fresh number from a shared counter. A lookup goes from the item's exact runtime class to its
 * creators, then through the creators' type key to the binder or the number. Unregistered classes
 * throw, so registration must finish before the adapter asks for rows.
 */
package com.tencent.reading.subscription.card;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同一个类名可能会对应多个ItemViewBinder
 */
public class CreatorRegistry {
    private ArrayMap<Class, ViewTypeCreators> creators = new ArrayMap<>();

    private ArrayMap<Class, SparseIntArray> viewTypes = new ArrayMap<>();

    /**
     * The counter starts at 0 and is incremented before use, so the first number handed out is 1.
     */
    private AtomicInteger typeCounter = new AtomicInteger();

    public CreatorRegistry register2(Class clazz, ItemViewBinder viewBinder) {
        if (clazz != null && viewBinder != null) {
            return registerCreators(clazz, new ViewTypeCreators(viewBinder));
        }
        return this;
    }

    public CreatorRegistry registerCreators(Class clazz, ViewTypeCreators creator) {
        if (clazz != null && creator != null) {
            creators.put(clazz, creator);
            // 注册1个class下面有几个viewBinder, viewType从1开始分配
            SparseIntArray viewTypes = new SparseIntArray(2);
            SparseArray<ItemViewBinder> sparseArray = creator.getCreators();
            for (int i = 0, size = sparseArray.size(); i < size; i++) {
                // Example: after one earlier single-binder class, a class with binder keys 0 and 1
                // gets the numbers 2 and 3.
                viewTypes.put(sparseArray.keyAt(i), typeCounter.incrementAndGet());
            }
            this.viewTypes.put(clazz, viewTypes);
        }
        return this;
    }

    public ItemViewBinder getCreator(Object item) {
        if (item == null) {
            throw new NullPointerException("item can not be null");
        }
        ViewTypeCreators creators = this.creators.get(item.getClass());
        if (creators == null) {
            throw new CreatorConditionNotFoundException(item.getClass());
        }
        ItemViewBinder creator = creators.getCreator(item);
        if (creator == null) {
            throw new CreatorNotFoundException(item.getClass());
        }
        return creator;
    }

    public int getViewType(Object item) {
        if (item == null) {
            throw new NullPointerException("item can not be null");
        }
        Class<?> clz = item.getClass();
        ViewTypeCreators creator = creators.get(clz);
        if (creator == null) {
            throw new CreatorConditionNotFoundException(item.getClass());
        }
        int type = creator.getTypeKey(item);
        // SparseIntArray.get returns 0 for a key that was not registered for this class.
        int viewType = viewTypes.get(item.getClass()).get(type);
        return viewType;
    }

    public int getViewTypeCount() {
        // Numbers run from 1 up to the counter, so the count is the counter plus one. With three
        // assigned types the count is 4, and every type stays below it. Registering a class again
        // assigns new numbers, and the old ones still count.
        return typeCounter.get() + 1;
    }
}
