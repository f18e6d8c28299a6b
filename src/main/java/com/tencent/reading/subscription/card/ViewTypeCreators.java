/*
 * Maps integer type keys to ItemViewBinders for one item class. getTypeKey picks the key for an
 * item, and getCreator returns the binder stored under it.
 */
package com.tencent.reading.subscription.card;

import android.util.SparseArray;

import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class ViewTypeCreators<T> {
    private SparseArray<ItemViewBinder> creators = new SparseArray<>();

    public ViewTypeCreators() {
    }

    public ViewTypeCreators(SparseArray<ItemViewBinder> creators) {
        this.creators = creators;
    }

    public ViewTypeCreators(ItemViewBinder creator) {
        this.creators.put(0, creator);
    }

    public SparseArray<ItemViewBinder> getCreators() {
        return creators;
    }

    public ItemViewBinder getCreator(T item) {
        return creators.get(getTypeKey(item));
    }

    public int getTypeKey(T t) {
        // Returns 0 by default, matching the key used by the single-binder constructor. Override
        // it to choose among several keys.
        return 0;
    }
}
