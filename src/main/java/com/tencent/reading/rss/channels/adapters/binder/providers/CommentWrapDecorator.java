/*
 * Decorator over a ViewTypeFactory that wraps each BaseChannelListItemBinder it produces in a
 * ThemedArticleBinder; other binders and a null result pass through unchanged, and the view type
 * given to decorate is ignored.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ThemedArticleBinder;

/**
 * 用 ThemedArticleBinder 包装列表条目
 */
public class CommentWrapDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    public CommentWrapDecorator(ViewTypeFactory binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof BaseChannelListItemBinder) {
            return new ThemedArticleBinder((BaseChannelListItemBinder) itemBinder);
        }
        return itemBinder;
    }
}
