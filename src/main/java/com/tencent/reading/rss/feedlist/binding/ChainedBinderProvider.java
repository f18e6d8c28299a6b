/*
 * Holds one data object and an ordered map of binders keyed by interface class, and turns that map
 * into a linked chain of view binders on demand. The map is filled once at construction by the
 * builder a subclass supplies. Binders are looked up by the interface class a builder registered
 * them under. The chain follows the map's insertion order, so the order in which a builder puts
 * entries decides the order of binders in the view.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.builder.BinderBuilder;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.viewbinder.AbsViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.SkinAwareViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.TouchAwareViewBinder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ChainedBinderProvider<Data> implements FeedItem<Data> {

    private Data data;
    /**
     * LinkedHashMap keeps insertion order, which becomes the chain order; a second put on the same
     * key replaces the value but keeps the key's first position.
     */
    private LinkedHashMap<Class<? extends FeedItem>, FeedItem<Data>> binderMap = new LinkedHashMap<>();
    private IBaseContext channelContext;

    public ChainedBinderProvider(Data data, IBaseContext channelContext) {
        this.data = data;
        this.channelContext = channelContext;
        // createBuilder runs inside this constructor, before any subclass field initializers or
        // constructor body, so implementations must not depend on subclass state; the builder
        // receives this object so it can test which interfaces it implements.
        createBuilder().buildBinders(this, binderMap);
    }

    @SuppressWarnings("unchecked")
    protected <T extends FeedItem<Data>> T getBinder(Class<T> clazz) {
        // Returns null when no builder put an entry under that exact class; the cast is unchecked,
        // so a value of the wrong type only fails where the caller uses it.
        return (T) binderMap.get(clazz);
    }

    protected abstract BinderBuilder<Data> createBuilder();

    /**
     * Builds the chain recursively, one node per map entry in iteration order, each tagged with
     * its entry's key and linked to the node built from the remaining entries. If a binder's
     * createViewBinder returns null, recursion stops there, so that entry and all later ones are
     * left out: with entries A, B, C where B yields null, the result is A alone.
     */
    protected AbsViewBinder<?> buildBinderChain(Context context, Iterator<Map.Entry<Class<? extends FeedItem>, FeedItem<Data>>> iterator) {
        if (iterator.hasNext()) {
            Map.Entry<Class<? extends FeedItem>, FeedItem<Data>> entry = iterator.next();
            Class<? extends FeedItem> clazz = entry.getKey();
            FeedItem<Data> binder = entry.getValue();
            AbsViewBinder node = (AbsViewBinder) binder.createViewBinder(context);
            if (node != null) {
                node.setItemDataClass(clazz);
                AbsViewBinder<?> child = buildBinderChain(context, iterator);
                if (child != null) {
                    node.setNextBinder(child);
                }
                return node;
            }
        }
        return null;
    }

    // 以触摸感知 binder 为根，其下由皮肤 binder 包裹各数据 binder 组成的链
    @Override
    public ItemViewBinder<? extends FeedItem<Data>> createViewBinder(Context context) {
        // Returned even when the map is empty; the skin binder and data chain are attached only
        // when at least one node was built.
        AbsViewBinder<FeedItem<Data>> attachedState = new TouchAwareViewBinder<>(context);
        AbsViewBinder<?> stateChain = buildBinderChain(context, binderMap.entrySet().iterator());
        if (stateChain != null) {
            SkinAwareViewBinder<FeedItem<Data>> skinAwareView = new SkinAwareViewBinder<>(context);
            skinAwareView.setNextBinder(stateChain);
            skinAwareView.setGravity(-1);
            skinAwareView.setItemDataClass(FeedItem.class);
            attachedState.setNextBinder(skinAwareView);
        }
        attachedState.setGravity(0);
        return attachedState;
    }

    @Override
    public Data getData() {
        return data;
    }
}
