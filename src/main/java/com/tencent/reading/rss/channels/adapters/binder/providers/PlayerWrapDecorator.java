/*
 * Decorator over a ViewTypeFactory that wraps the factory's binder in a ChannelFunctionBarBinder.
 * The instanceof test holds for any non-null binder, so only a null result from the factory is
 * returned as is.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.ChannelFunctionBarBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

/**
 * 用 ChannelFunctionBarBinder 包装 ChannelItemBinder
 */
public class PlayerWrapDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    public PlayerWrapDecorator(ViewTypeFactory binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof ChannelItemBinder) {
            return new ChannelFunctionBarBinder((ChannelItemBinder) itemBinder);
        }
        return itemBinder;
    }
}
