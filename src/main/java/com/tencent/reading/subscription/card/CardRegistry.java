/*
 * Maps item classes to card binders and hands out adapter view types for them. registerCreator
 * stores a class's CardTypeCreator, gives each binder in it a fresh number from one shared
 * counter, and records both directions: class to per-key view types, and view type to binder.
 * getViewType turns an item into a view type and getCardByViewType turns that number back into its
 * binder, so a class must be registered before its items are looked up.
 */
package com.tencent.reading.subscription.card;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

import java.util.concurrent.atomic.AtomicInteger;

public class CardRegistry {
    private ArrayMap<Class, CardTypeCreator> creators = new ArrayMap<>();
    private ArrayMap<Class, SparseIntArray> viewTypeMaps = new ArrayMap<>();
    private SparseArray<ItemViewBinder> cardsByViewType = new SparseArray<>();
    /**
     * Starts at zero and is incremented before use, so the first view type handed out is 1.
     */
    private AtomicInteger viewTypeCounter = new AtomicInteger();

    public int getViewType(Object item) {
        if (item == null) {
            throw new NullPointerException("item can not be null");
        }
        CardTypeCreator cardTypeCreator = this.creators.get(item.getClass());
        if (cardTypeCreator == null) {
            throw new CreatorConditionNotFoundException(item.getClass());
        }
        // The lookup uses the item's exact runtime class, so a subclass of a registered class is
        // not found. The creator's result goes to valueAt, so it is read as a position in key
        // order, not as a key.
        return this.viewTypeMaps.get(item.getClass()).valueAt(cardTypeCreator.getViewType(item));
    }

    public ItemViewBinder getCardByViewType(int i) {
        ItemViewBinder itemViewBinder = this.cardsByViewType.get(i);
        if (itemViewBinder == null) {
            throw new NullPointerException("viewType can not find Card");
        }
        return itemViewBinder;
    }

    /**
     * Null arguments leave the registry unchanged and still return it, so chained calls keep
     * working.
     */
    public CardRegistry registerCard(Class cls, ItemViewBinder itemViewBinder) {
        if (cls == null || itemViewBinder == null) {
            return this;
        }
        return registerCreator(cls, new CardTypeCreator(itemViewBinder));
    }

    /**
     * Registering the same class again replaces its creator and map but allocates new numbers; the
     * old ones stay in cardsByViewType. Example: a first creator with binders at keys 0 and 5 gets
     * types 1 and 2, and the next creator's single binder gets 3.
     */
    public CardRegistry registerCreator(Class cls, CardTypeCreator cardTypeCreator) {
        if (cls == null || cardTypeCreator == null) {
            return this;
        }
        this.creators.put(cls, cardTypeCreator);
        // each card of the creator gets a new, registry-wide view type
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        SparseArray<ItemViewBinder> sparseArray = cardTypeCreator.creators;
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            int keyAt = sparseArray.keyAt(i);
            int incrementAndGet = this.viewTypeCounter.incrementAndGet();
            sparseIntArray.put(keyAt, incrementAndGet);
            this.cardsByViewType.put(incrementAndGet, sparseArray.valueAt(i));
        }
        this.viewTypeMaps.put(cls, sparseIntArray);
        return this;
    }
}
