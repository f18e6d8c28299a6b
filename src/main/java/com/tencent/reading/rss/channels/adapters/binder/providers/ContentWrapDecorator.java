/*
 * Decorator over a ViewTypeFactory that puts each BaseChannelListItemBinder result inside a
 * SelectableItemBinder; any other binder, or null, is returned as received, and the view type
 * argument plays no part.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SelectableItemBinder;

/**
 * Item 背景选择实现
 */
public class ContentWrapDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    public ContentWrapDecorator(ViewTypeFactory binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof BaseChannelListItemBinder) {
            return new SelectableItemBinder((BaseChannelListItemBinder) itemBinder);
        }
        return itemBinder;
    }
}
