/*
 * Decorator over a ViewTypeFactory that wraps each BaseChannelListItemBinder result in a
 * DecoratedItemBinder, which only forwards binding to it; other binders and null are returned
 * unchanged, whatever the view type.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.decorated.DecoratedItemBinder;

/**
 * Item 条目组装
 */
public class ItemWrapDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    public ItemWrapDecorator(ViewTypeFactory binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof BaseChannelListItemBinder) {
            return new DecoratedItemBinder((BaseChannelListItemBinder) itemBinder);
        }
        return itemBinder;
    }
}
