/*
 * Builds one feed card out of an ordered set of sub-cards and turns them into a nested chain of
 * view binders. At construction a registry supplied by the subclass fills the map with one
 * CardData per supported interface, keyed by that interface, in insertion order. createViewBinder
 * then walks that map front to back, asks each entry for its own view binder and links each one as
 * the callback of the one before it, all under a skin wrapper inside a root wrapper. getBinder
 * lets subclasses reach an entry by its interface key.
 */
package com.tencent.reading.rss.feedlist.items;

import android.content.Context;

import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.registry.BinderRegistry;
import com.tencent.reading.rss.feedlist.viewbinder.BaseViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.RootWrapViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.SkinAwareViewBinder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BinderChain<Data> implements CardData<Data> {

    // 这些 binder 之间的顺序很重要，代表了调用顺序
    private LinkedHashMap<Class<? extends CardData>, CardData<Data>> binders = new LinkedHashMap<>();

    private Data data;

    /**
     * 当前卡片对应的频道配置项
     */
    private ChannelSource channelConfig;

    /**
     * data must be assigned before the registry runs, because the registries build each sub-card
     * from binder.getData(); in the reverse order every sub-card would receive null.
     * createRegistry is called while the subclass constructor has not yet run, so it cannot rely
     * on subclass fields.
     */
    public BinderChain(Data data, ChannelSource channelConfig) {
        this.data = data;
        this.channelConfig = channelConfig;
        createRegistry().registerBinders(this, binders);
    }

    /* CardData */

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public FeedViewBinder<? extends CardData<Data>> createViewBinder(Context context) {
        BaseViewBinder root = new RootWrapViewBinder<>(context);
        BaseViewBinder<?> owner = createChain(context, binders.entrySet().iterator());
        // When no entry yields a view binder, the root is returned with no callback at all.
        if (owner != null) {
            SkinAwareViewBinder wrapper = new SkinAwareViewBinder<>(context);
            wrapper.setCallback(owner);
            wrapper.setPosition(-1);
            wrapper.setBinderType(CardData.class);
            root.setCallback(wrapper);
        }
        root.setPosition(0);
        return root;
    }

    protected abstract BinderRegistry<Data> createRegistry();

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected BaseViewBinder<?> createChain(Context context,
                                            Iterator<Map.Entry<Class<? extends CardData>, CardData<Data>>> iterator) {
        // Each recursive call consumes one map entry, so the first entry becomes the outermost
        // binder and the last the innermost; for entries PaddedSelectable, CompositeCard,
        // CounterCard their view binders nest in exactly that order.
        if (iterator.hasNext()) {
            Map.Entry<Class<? extends CardData>, CardData<Data>> entry = iterator.next();
            Class<? extends CardData>                            key   = entry.getKey();
            BaseViewBinder<?>                                    value = (BaseViewBinder) entry
                    .getValue().createViewBinder(context);
            // 由外向内逐层构建 binder 链
            if (value != null) {
                value.setBinderType(key);
                BaseViewBinder<?> callback = createChain(context, iterator);
                if (callback != null) {
                    value.setCallback(callback);
                }
                return value;
            }
        }
        // Reached when the entries are exhausted or when an entry returns no view binder; in the
        // second case the entries after it are never built into the chain.
        return null;
    }

    /**
     * Looks up by the interface key used at registration, not by the sub-card's own class; returns
     * null when the registry added nothing under that key, and the cast is unchecked.
     */
    protected <T extends CardData<Data>> T getBinder(Class<T> binderClass) {
        return (T) binders.get(binderClass);
    }

    @Override
    public Data getData() {
        return data;
    }

}
