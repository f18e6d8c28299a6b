package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;

/**
 * BaseListItemsCache 读取本地列表的策略。子类经由共用的 cache 读取，
 * 并可通过 setReadDelegate 把 cache 的策略换成另一个子类。
 */
public abstract class ChannelLoadStrategy {

    protected BaseListItemsCache cache;

    public ChannelLoadStrategy(BaseListItemsCache cache) {
        this.cache = cache;
    }

    public abstract ChannelListResultWrapper load(ChannelLoadRequest request);

    /**
     * 参数的含义由子类决定：FileCheckLoader 据此选择下一个策略，FallbackLoader 不看它，LocalOnlyLoader 不做处理
     */
    public abstract void switchStrategy(boolean filesLoaded);
}
