/*
 * Holds the binders for one item class, keyed by card type, and getCreator picks one through
 * getViewType. getViewType returns 0 by default, which matches the single-binder constructor;
 * subclasses override it to choose among several binders. CardCreatorRegistry numbers these keys
 * when the creator is registered, so binders added afterwards get no view type.
 */
package com.tencent.reading.subscription.card;

import android.util.SparseArray;

import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class CardTypeCreator<T> {

    public SparseArray<ItemViewBinder> creators;

    public CardTypeCreator() {
        this.creators = new SparseArray<>();
    }

    public CardTypeCreator(SparseArray<ItemViewBinder> creators) {
        this.creators = new SparseArray<>();
        this.creators = creators;
    }

    public CardTypeCreator(ItemViewBinder creator) {
        this.creators = new SparseArray<>();
        this.creators.put(0, creator);
    }

    // 重写此方法，可以实现多 itemview
    public int getViewType(T data) {
        return 0;
    }

    public ItemViewBinder getCreator(T data) {
        int viewType = getViewType(data);
        return creators.get(viewType);
    }

}
