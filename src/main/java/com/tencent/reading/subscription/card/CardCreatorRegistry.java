/*
 * Maps each registered item class to a CardTypeCreator and gives every card type of that creator
 * its own adapter view type number, drawn from one counter shared by all classes. Adapters ask
 * getViewType for an item's number and getCreator for the ItemViewBinder that draws it. Both look
 * the creator up by the item's exact runtime class, so a subclass of a registered class is not
 * matched. Classes must be registered before any adapter asks about their items.
 */
package com.tencent.reading.subscription.card;

import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 卡片注册
 */
public class CardCreatorRegistry {

    private ArrayMap<Class, CardTypeCreator> creators;
    private ArrayMap<Class, SparseIntArray> viewTypes;
    private AtomicInteger nextViewType;

    public CardCreatorRegistry() {
        this.creators = new ArrayMap<>();
        this.viewTypes = new ArrayMap<>();
        this.nextViewType = new AtomicInteger();
    }

    /**
     * The counter starts at 0 and is pre-incremented, so numbers run from 1 up to its value and 0
     * is never assigned, hence the +1. For example, two classes with one card type each get 1 and
     * 2, and the count is 3.
     */
    public int getViewTypeCount() {
        return nextViewType.get() + 1;
    }

    public int getViewType(Object item) {
        if (item == null) {
            throw new NullPointerException("item can not be null");
        }

        CardTypeCreator creator = creators.get(item.getClass());
        if (creator == null) {
            throw new CreatorConditionNotFoundException(item.getClass());
        }

        int cardType = creator.getViewType(item);
        return viewTypes.get(item.getClass()).get(cardType);
    }

    public ItemViewBinder getCreator(Object item) {
        if (item == null) {
            throw new NullPointerException("item can not be null");
        }

        CardTypeCreator creator = creators.get(item.getClass());
        if (creator == null) {
            throw new CreatorConditionNotFoundException(item.getClass());
        }

        ItemViewBinder itemViewBinder = creator.getCreator(item);
        if (itemViewBinder == null) {
            throw new CreatorNotFoundException(item.getClass());
        }

        return itemViewBinder;
    }

    public CardCreatorRegistry register(Class clz, ItemViewBinder creator) {
        if (clz == null) {
            return this;
        }

        if (creator == null) {
            return this;
        }

        return register2(clz, new CardTypeCreator(creator));
    }

    public CardCreatorRegistry register2(Class type, CardTypeCreator cardTypeCreator) {
        if (type == null) {
            return this;
        }

        if (cardTypeCreator == null) {
            return this;
        }

        // Registering the same class again replaces its creator and its number table. The counter
        // keeps going, so the old numbers are not reused.
        creators.put(type, cardTypeCreator);

        SparseIntArray viewType = new SparseIntArray(2);

        int size = cardTypeCreator.creators.size();
        for (int i = 0; i < size; i++) {
            viewType.put(cardTypeCreator.creators.keyAt(i), nextViewType.incrementAndGet());
        }

        viewTypes.put(type, viewType);

        return this;
    }

}
