/*
 * List controller for contexts that carry a page key. Its formatter is a LiveChannelFragment built
 * from the context's channel context and the HTTP callback given at construction. canLoad always
 * returns false, and item changes go straight to the data supplier.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.context.IReadableContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.LiveChannelFragment;
import com.tencent.renews.network.http.callback.HttpCallback;

/**
 * 新闻频道列表的数据加载相关操作类
 *
 */
public abstract class FormattedListController<D extends ChannelSupplier<ChannelListResultWrapper>> extends BaseListController2 {


    protected final HttpCallback<Object> httpRequest;



    public FormattedListController(IReadableContext listContext, HttpCallback<Object> httpRequest) {
        super(listContext);
        this.httpRequest = httpRequest;
    }

    /**
     * 创建对应的视图的列表逻辑
     */
    @Override
    public ChannelFormatter2 createFormatter() {
        return lifecycleProvider();
    }

    public LiveChannelFragment lifecycleProvider() {

        // The cast holds because the constructor accepts only an IReadableContext. Each call
        // creates a new fragment.
        return new LiveChannelFragment(getContext(), ((IReadableContext) listContext).getChannelContext(), httpRequest);
    }




    /**
     * dataSupplier must already be set, because it is cast and called here without a null check.
     */
    public void notifyItemChanged(Item item) {
        ((ChannelSupplier) dataSupplier).onItemChanged(item);

    }




    @Override
    public boolean canLoad() {
        return false;
    }
}
