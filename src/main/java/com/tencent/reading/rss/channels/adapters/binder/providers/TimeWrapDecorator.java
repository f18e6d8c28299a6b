/*
 * Decorator over a ViewTypeFactory that wraps each BaseChannelListItemBinder result in a
 * ListItemMetaBinder, which also clears the inner binder's visible flag when built; other binders
 * and null pass through, and the view type is ignored.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.label.ListItemMetaBinder;

/**
 * 时间组装器
 */
public class TimeWrapDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    public TimeWrapDecorator(ViewTypeFactory binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof BaseChannelListItemBinder) {
            return new ListItemMetaBinder((BaseChannelListItemBinder) itemBinder);
        }
        return itemBinder;
    }
}
